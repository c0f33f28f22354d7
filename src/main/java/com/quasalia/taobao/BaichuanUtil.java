/*
 * Wraps the Alibaba Baichuan trade SDK behind a lazily created singleton so screens can open
 * Taobao pages inside their own WebView. init starts the SDK asynchronously and only logs the
 * outcome, destroy hands teardown to the SDK, and onActivityResult forwards activity results to
 * the SDK's auth CallbackContext. openCart builds a cart page through createPage and passes it,
 * via showPage, to showPageWithParams, which opens it in H5 mode with a new TradeCallback. Every
 * method first offers the call to PatchProxy; when the redirect held in changeQuickRedirect
 * reports the call as handled, the method returns that result and skips its own body.
 */
package com.quasalia.taobao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 阿里百川工具类
 *
 */

public class BaichuanUtil {

    /**
     * Redirect handed to each PatchProxy.proxy call in this class; PatchProxy decides from it
     * whether a method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for both init callbacks; it is public and mutable, so reassigning it changes the tag
     * of every later log line.
     */
    public static String channel = "alibaba";

    /**
     * Volatile so a thread that reads a non-null instance outside the lock in getInstance sees a
     * fully constructed object.
     */
    private static volatile BaichuanUtil instance;

    /**
     * Private so getInstance is the only way to obtain an instance; init is static and needs none.
     */
    private BaichuanUtil() {
    }

    public static BaichuanUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1575, new Class[]{}, BaichuanUtil.class);
        if (proxyResult.isSupported) {
            return (BaichuanUtil) proxyResult.result;
        }
        // Double-checked locking: the outer check skips the class lock once the instance exists,
        // and the inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (BaichuanUtil.class) {
                if (instance == null) {
                    instance = new BaichuanUtil();
                }
            }
        }
        return instance;
    }

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1576, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before the SDK is ready; the outcome reaches only the callback below, so the
        // caller of init gets no success or failure signal.
        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 初始化成功回调
             */
            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1583, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(channel, "阿里百川SDK初始化成功");
            }

            /**
             * 初始化失败回调
             */
            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 1584, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Code and message are joined with nothing between them, so code 5 with message x
                // logs as 5x.
                Log.e(channel, code + "" +  msg);
            }
        });
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1577, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing here resets instance, so the singleton object outlives the SDK teardown.
        AlibcTradeSDK.destory();
    }

    /**
     * 需要在acitivity的onActivityResult里添加如下回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1578, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same as showPageWithParams with no extra user parameters; the boolean result is dropped, so
     * callers of showPage cannot tell whether the page opened.
     */
    private void showPage(Activity activity, WebView webView, WebViewClient webviewClient, WebChromeClient webChromeClient, AlibcBasePage page) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, webviewClient, webChromeClient, page}, this, changeQuickRedirect, false, 1579, new Class[]{Activity.class, WebView.class, WebViewClient.class, WebChromeClient.class, AlibcBasePage.class}, Void.TYPE).isSupported) {
            showPageWithParams(activity, webView, webviewClient, webChromeClient, null, page);
        }
    }

    /**
     * Returns true only when AlibcTrade.show reports code 1 and false for any other code;
     * taokeUserParams may be null, as showPage passes it.
     */
    private boolean showPageWithParams(Activity activity, WebView webView, WebViewClient webviewClient, WebChromeClient webChromeClient, Map<String, String> taokeUserParams, AlibcBasePage page) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, webView, webviewClient, webChromeClient, taokeUserParams, page}, this, changeQuickRedirect, false, 1580, new Class[]{Activity.class, WebView.class, WebViewClient.class, WebChromeClient.class, Map.class, AlibcBasePage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 以H5方式通过百川打开页面
        int code = AlibcTrade.show(activity,
                webView, webviewClient, webChromeClient, page,
                new AlibcShowParams(OpenType.H5, false),
                null, taokeUserParams, new TradeCallback());
        if (code == 1) {
            return true;
        }
        return false;
    }

    /**
     * 打开购物车
     */
    public void openCart(Activity activity, WebView webView, WebViewClient webviewClient, WebChromeClient webChromeClient) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, webviewClient, webChromeClient}, this, changeQuickRedirect, false, 1581, new Class[]{Activity.class, WebView.class, WebViewClient.class, WebChromeClient.class}, Void.TYPE).isSupported) {
            // The cart page takes no address, so the string passed here is ignored by createPage
            // in the CART branch.
            showPage(activity, webView, webviewClient, webChromeClient, createPage(OpenTbType.CART, ""));
        }
    }

    /**
     * Selects which Baichuan page class createPage builds.
     */
    enum OpenTbType {
        URL,
        ID,
        CART;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 创建page
     */
    private AlibcBasePage createPage(OpenTbType openTbType, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{openTbType, url}, this, changeQuickRedirect, false, 1582, new Class[]{OpenTbType.class, String.class}, AlibcBasePage.class);
        if (proxyResult.isSupported) {
            return (AlibcBasePage) proxyResult.result;
        }
        // Starting from null means a type matching no branch, including null since equals(null) is
        // false, makes createPage return null. URL uses the string as a page address, ID passes it
        // to AlibcDetailPage, and CART ignores it.
        AlibcBasePage page = null;
        if (OpenTbType.URL.equals(openTbType)) {
            page = new AlibcPage(url);
        } else if (OpenTbType.ID.equals(openTbType)) {
            page = new AlibcDetailPage(url);
        } else if (OpenTbType.CART.equals(openTbType)) {
            page = new AlibcMyCartsPage();
        }
        return page;
    }

}
