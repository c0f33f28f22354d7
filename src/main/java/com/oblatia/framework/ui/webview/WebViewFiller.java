/*
 * Attaches the app's web behaviour to a CustomWebView and keeps references to the objects it
 * wired. The four-argument fill substitutes default clients for null ones, stores the activity,
 * view and clients, and applies the view's settings. It then registers the JavaScript bridge
 * objects and only after that installs the clients. The other two fill overloads pass into it, the
 * deprecated one after first storing the two config objects. The accessors read or replace the
 * stored references without touching the web view.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;

import com.oblatia.framework.ui.webview.webmodule.WebModuleJS;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/**
 * 给 webview 填充业务层
 */
public class WebViewFiller {
    private final static String TAG =  WebViewFiller.class.getSimpleName();
    /**
     * Scheme prefix used by URLs that run script inside a WebView.
     */
    public final static String JavaScript = "javascript:";
    /**
     * Global names under which page scripts reach the two WebViewJs bridge objects registered in
     * fill.
     */
    public final static String JS_NAME = "tlsj";
    public final static String JS_NAME_NEW = "native";

    private Activity mActivity;
    private CustomWebView mCustomWebView;
    /**
     * Set only by the deprecated fill overload or its setter; the other overloads leave it as it
     * was.
     */
    private WebViewConfig mWebViewConfig;
    private WebViewUriConfig mWebViewUriConfig;
    private QuavolixWebViewClient mQuavolixWebViewClient;
    private QuavolixWebViewChromeClient mQuavolixWebViewChromeClient;
    private WebViewJs mWebViewJs;

    /**
     * { 使用 fill(activity, webView, client, chromeClient) } 替代
     *
     * @param activity
     * @param webView
     * @param webViewConfig
     * @param UriConfig
     * @param client
     * @param chromeClient
     */
    @Deprecated
    public void fill(Activity activity, CustomWebView webView, WebViewConfig webViewConfig, WebViewUriConfig UriConfig, QuavolixWebViewClient client, QuavolixWebViewChromeClient chromeClient) {
        // Stored before delegating, so these configs are kept even when the delegate fails and
        // wires nothing.
        mWebViewConfig = webViewConfig;
        mWebViewUriConfig = UriConfig;
        this.fill(activity, webView, client, chromeClient);
    }

    /**
     * QuavolixWebViewClient/QuavolixWebViewChromeClient
     * 为null时，将会走默认实现
     *
     * @param activity
     * @param webView
     * @param client   QuavolixWebViewClient/QuavolixWebViewChromeClient
     * @param chromeClient QuavolixWebViewClient/QuavolixWebViewChromeClient
     */
    public void fill(Activity activity, CustomWebView webView, QuavolixWebViewClient client, QuavolixWebViewChromeClient chromeClient) {
        // Every failure inside, including the null-webView exception thrown below, is caught and
        // printed, so fill returns normally; a null webView leaves all fields unchanged and
        // nothing wired.
        try {
            if (webView == null) {
                throw new RuntimeException("webview must not be null");
            }
            // Default clients are built against the same activity and view, so callers may pass
            // null for either one.
            if (client == null) {
                client = new QuavolixWebViewClient(activity, webView);
            }
            if (chromeClient == null) {
                chromeClient = new QuavolixWebViewChromeClient(activity);
            }
            this.mActivity = activity;
            this.mCustomWebView = webView;
            this.mQuavolixWebViewClient = client;
            this.mQuavolixWebViewChromeClient = chromeClient;
            webView.initSettings();
            // Bridges are registered only above API level 8 (Froyo); on older levels mWebViewJs is
            // not assigned.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                mWebViewJs = new WebViewJs(activity, webView);
                webView.addJavascriptInterface(mWebViewJs, JS_NAME);
                // A separate WebViewJs instance backs the second name; only the first one is kept
                // in mWebViewJs and returned by getWebViewJs.
                webView.addJavascriptInterface(new WebViewJs(activity, webView), JS_NAME_NEW);
            }
            // 原生-js 交换数据的接口
            try {
                // Guarded on its own so that an exception while fetching the web module skips only
                // this bridge, and the clients below still get installed.
                webView.addJavascriptInterface(new WebModuleJS(webView.getWebModule().getHtmlModule()), "local_obj");
            } catch (Exception e) {
            }
            // Clients are installed last; if any earlier step throws, the outer catch skips this
            // and the view keeps the clients it had before.
            webView.setWebViewClient(client);
            webView.setWebChromeClient(chromeClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果不需要使用处理自定义client，chromeClient  则会使用默认 WebViewClient/WebChromeClient
     *
     * @param activity
     * @param webView
     */
    public void fill(Activity activity, CustomWebView webView) {
        // Passing null for both clients selects the default implementations built in the
        // four-argument overload.
        this.fill(activity, webView, null, null);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public CustomWebView getCustomWebView() {
        return mCustomWebView;
    }

    public void setCustomWebView(CustomWebView mCustomWebView) {
        this.mCustomWebView = mCustomWebView;
    }

    public WebViewConfig getWebViewConfig() {
        return mWebViewConfig;
    }

    public void setWebViewConfig(WebViewConfig mWebViewConfig) {
        this.mWebViewConfig = mWebViewConfig;
    }

    public WebViewUriConfig getWebViewUriConfig() {
        return mWebViewUriConfig;
    }

    public void setWebViewUriConfig(WebViewUriConfig mWebViewUriConfig) {
        this.mWebViewUriConfig = mWebViewUriConfig;
    }

    public QuavolixWebViewClient getQuavolixWebViewClient() {
        return mQuavolixWebViewClient;
    }

    /**
     * Replaces the stored reference only; the web view keeps the client that fill installed.
     */
    public void setQuavolixWebViewClient(QuavolixWebViewClient mQuavolixWebViewClient) {
        this.mQuavolixWebViewClient = mQuavolixWebViewClient;
    }

    public QuavolixWebViewChromeClient getQuavolixWebViewChromeClient() {
        return mQuavolixWebViewChromeClient;
    }

    public void setQuavolixWebViewChromeClient(QuavolixWebViewChromeClient mQuavolixWebViewChromeClient) {
        this.mQuavolixWebViewChromeClient = mQuavolixWebViewChromeClient;
    }

    public WebViewJs getWebViewJs() {
        return mWebViewJs;
    }

    public void setWebViewJs(WebViewJs mWebViewJs) {
        this.mWebViewJs = mWebViewJs;
    }
}
