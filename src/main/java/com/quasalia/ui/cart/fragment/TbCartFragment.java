/*
 * Shows a cart web page inside a BaseCartBrowerFragment. initializeViews installs a
 * TbWebViewClient on the inherited WebView and makes the tips text visible. The first time the
 * fragment becomes visible, loadTbCart runs. That first load checks TaobaoUtil's isAlibcLogin: if
 * it is true, webLink loads at once; otherwise login runs and webLink loads in its success
 * callback. Later calls only reload the WebView. The isFirstCreate field is the shared state that
 * chooses between these paths.
 */
package com.quasalia.ui.cart.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.cart.CartActivity;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalvatia.fragment.BaseCartBrowerFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class TbCartFragment extends BaseCartBrowerFragment {
    /**
     * This is a static join-point descriptor for the WebView.setWebViewClient call. The static
     * initializer fills it once, and initializeViews reuses it on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    private CartActivity activity;
    /**
     * This starts true and becomes false on the first loadTbCart call made with a non-null
     * mContext. From then on every call takes the reload path.
     */
    private boolean isFirstCreate = true;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TbCartFragment.java", TbCartFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "",
                "void"), 35);
    }

    @Override
    public void initializeViews(View contentView) {
        if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 3186, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.initializeViews(contentView);
            // The cast fails with ClassCastException if mContext is not an Activity. The client is
            // given no JS info list, and through its constructor it also receives this fragment's
            // loading view.
            mWebViewClient = new TbWebViewClient((Activity) mContext, null);
            WebView webView = mWebView;
            BaseWebViewClient webViewClient = mWebViewClient;
            // 设置WebViewClient前先通知APM切面
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, webView, webViewClient);
            AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
            webView.setWebViewClient(webViewClient);
            // If the inflated layout lacks tv_tb_tips, this lookup returns null and the next line
            // throws NullPointerException.
            TextView tvTbTips = (TextView) contentView.findViewById(R.id.tv_tb_tips);
            tvTbTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对于viewpager嵌套fragment，当进行fragment切换时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3187, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.setUserVisibleHint(isVisibleToUser);
            // Only the first visible moment triggers a load. Once isFirstCreate is false, later
            // tab switches back to this fragment do not reload the page.
            if (isVisibleToUser && isFirstCreate) {
                loadTbCart();
            }
        }
    }

    @Override
    public void initializeData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3188, new Class[0], Void.TYPE).isSupported) {
            super.initializeData();
        }
    }

    public void loadTbCart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3189, new Class[0], Void.TYPE).isSupported) {
            // If mContext is still null, this branch is taken but the flag stays true. For
            // example, a first call with no context only reloads a WebView that exists, and the
            // next call made with a context goes through the login path.
            if (!isFirstCreate || mContext == null) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            } else {
                // The flag is cleared before any login starts, so calls that arrive while login is
                // pending take the reload branch instead of starting another login.
                isFirstCreate = false;
                if (TaobaoUtil.getInstance().isAlibcLogin()) {
                    // If webLink is empty, nothing is loaded. The flag is already false, so later
                    // calls only reload the WebView.
                    if (StringHelper.isNotEmpty(webLink)) {
                        loadUrl(webLink, null);
                    }
                } else {
                    TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(int loginResult) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(loginResult)}, this, changeQuickRedirect, false, 3190, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                // webLink is read when the callback runs, not when login was
                                // started, so any change made in between is the value that gets
                                // loaded.
                                if (StringHelper.isNotEmpty(webLink)) {
                                    loadUrl(webLink, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {}
                    });
                }
            }
        }
    }

    /**
     * This is an inner class, so its constructor can pass the enclosing fragment's loading view to
     * the base client.
     */
    private class TbWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TbWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfoList) {
            super(activity, jsInfoList, TbCartFragment.this.getmLoadingView());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3191, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // Without a patch, URL interception is decided entirely by BaseWebViewClient.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 3192, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                // Each start URL is logged at debug level before the base client handles the page
                // start.
                Logger.debug("onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }
        }
    }
}
