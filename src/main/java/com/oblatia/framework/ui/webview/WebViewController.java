package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.http.DomainManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app-wide state of the framework's web pages: config, host listener, url parameters and
 * headers of own pages, the download manager, the web cache switches, and the dilution of the page
 * being opened.
 */
public class WebViewController {
    public static boolean isFirstTimeUseX5 = false;

    private static volatile WebViewController instance;

    private Context mContext;
    private WebViewConfig mWebViewConfig;
    private WebViewListener mWebViewListener;
    private WebViewManager mWebViewManager;
    private WebViewDownloadManager mWebViewDownloadManager;
    private WebViewParamsExtra mWebViewParamsExtra;
    private boolean mOpenCache;
    private final List<String> mIgnoreCacheList = new ArrayList<>();
    private RightTopLayerListener mRightTopLayerListener;
    private WeakReference<Activity> mRightTopLayerActivity;

    /**
     * Shows and hides the layer over the top right corner of a web page (page menu).
     */
    public interface RightTopLayerListener {
        void onShow(Activity activity, View webView);

        void onHide(Activity activity);
    }

    public static WebViewController getInstance() {
        if (instance == null) {
            synchronized (WebViewController.class) {
                if (instance == null) {
                    instance = new WebViewController();
                }
            }
        }
        return instance;
    }

    public void init(Context context, WebViewConfig config, WebViewListener listener) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mWebViewConfig = config != null ? config : WebViewConfig.newBuilder().build();
        mWebViewListener = listener;
        mWebViewManager = new WebViewManager(mContext, mWebViewConfig);
    }

    private Context getContext() {
        return mContext != null ? mContext : ApplicationHolder.getContext();
    }

    public WebViewConfig getWebViewConfig() {
        if (mWebViewConfig == null) {
            mWebViewConfig = WebViewConfig.newBuilder().build();
        }
        return mWebViewConfig;
    }

    public WebViewListener getWebViewListener() {
        return mWebViewListener;
    }

    public WebViewManager getWebViewManager() {
        if (mWebViewManager == null && getContext() != null) {
            mWebViewManager = new WebViewManager(getContext(), getWebViewConfig());
        }
        return mWebViewManager;
    }

    /**
     * The schemes that web pages may open as apps.
     */
    public void setWebIntercepterSchemaList(List<String> schemes) {
        WebViewManager manager = getWebViewManager();
        if (manager != null) {
            manager.setListSchema(schemes);
        }
    }

    public synchronized WebViewDownloadManager getWebViewDownloadManager() {
        if (mWebViewDownloadManager == null) {
            mWebViewDownloadManager = new WebViewDownloadManager();
        }
        return mWebViewDownloadManager;
    }

    public void addWebViewDownloadListener(WebViewDownloadManager.onWebViewDownloadListener listener) {
        getWebViewDownloadManager().addWebViewDownloadListener(listener);
    }

    public void removeWebViewDownloadListener(WebViewDownloadManager.onWebViewDownloadListener listener) {
        getWebViewDownloadManager().removeWebViewDownloadListener(listener);
    }

    /**
     * The parameters added to the url of an own page ("" for other pages).
     */
    public String getWebUrlParams(String url, int themeId) {
        WebViewManager manager = getWebViewManager();
        return manager == null ? "" : manager.getWebUrlParams(url, themeId);
    }

    /**
     * The headers sent with an own page (empty for other pages).
     */
    public HashMap<String, String> getWebRequestHeader(String url) {
        return WebViewManager.getWebRequestHeader(getContext(), url);
    }

    public WebViewParamsExtra getWebViewParamsExtra() {
        return mWebViewParamsExtra;
    }

    public void setWebViewParamsExtra(WebViewParamsExtra extra) {
        mWebViewParamsExtra = extra;
    }

    /**
     * Whether the page being opened is a "pure" web page (no app chrome).
     */
    public boolean isWebPure() {
        return mWebViewParamsExtra != null && mWebViewParamsExtra.isWebPure();
    }

    /**
     * Marks pages outside the trusted domains as third-party pages.
     */
    public void wrapperParamsOutQuavolixDontmainUrl(WebViewParams params) {
        if (params == null || TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        if (!DomainManager.getInstance().isTrustedDomain(params.getUrl())) {
            params.setIsThirdUrl(true);
        }
    }

    public boolean isOpenCache() {
        return mOpenCache;
    }

    public void setOpenCache(boolean openCache) {
        mOpenCache = openCache;
    }

    /**
     * Urls (parts of) whose resources are never taken from the web cache.
     */
    public void setIgnoreCacheList(List<String> list) {
        synchronized (mIgnoreCacheList) {
            mIgnoreCacheList.clear();
            if (list != null) {
                mIgnoreCacheList.addAll(list);
            }
        }
    }

    public boolean isInIgnoreCacheList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (mIgnoreCacheList) {
            for (String item : mIgnoreCacheList) {
                if (!TextUtils.isEmpty(item) && url.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setRightTopLayerListener(RightTopLayerListener listener) {
        mRightTopLayerListener = listener;
    }

    public void handleShowRightTopLayer(Activity activity, View webView) {
        mRightTopLayerActivity = new WeakReference<>(activity);
        if (mRightTopLayerListener != null) {
            mRightTopLayerListener.onShow(activity, webView);
        }
    }

    public void handleHideRightTopLayer() {
        Activity activity = mRightTopLayerActivity == null ? null : mRightTopLayerActivity.get();
        mRightTopLayerActivity = null;
        if (mRightTopLayerListener != null) {
            mRightTopLayerListener.onHide(activity);
        }
    }

    public boolean isRightTopLayerShown() {
        return mRightTopLayerActivity != null && mRightTopLayerActivity.get() != null;
    }
}
