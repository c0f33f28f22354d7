// Stand-in for the Weex SDK (not served by any registry): one rendered page.
package com.taobao.weex;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * No Weex JS runtime is in this build, so a page is shown in its H5 form: renderByUrl hands the
 * listener a WebView loading the url (without the "_wx_tpl" bundle parameter) and reports
 * success when the page has loaded, or an exception when it cannot be loaded.
 */
public class WXSDKInstance {
    public static final String BUNDLE_URL = "bundleUrl";
    public static final String ERR_NO_URL = "wx_render_no_url";
    public static final String ERR_LOAD = "wx_render_load_failed";

    private final Context context;
    private IWXRenderListener renderListener;
    private WebView webView;
    private String pageName;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPageName() {
        return pageName;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy strategy) {
        this.pageName = pageName;
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (renderListener != null) {
                renderListener.onException(this, ERR_NO_URL, "no url to render");
            }
            return;
        }
        if (webView == null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String finishedUrl) {
                    if (renderListener != null && !destroyed) {
                        renderListener.onRenderSuccess(WXSDKInstance.this, view.getWidth(), view.getHeight());
                    }
                }

                @Override
                @SuppressWarnings("deprecation")
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (renderListener != null && !destroyed) {
                        renderListener.onException(WXSDKInstance.this, ERR_LOAD, description);
                    }
                }
            });
            if (renderListener != null) {
                renderListener.onViewCreated(this, webView);
            }
        }
        webView.loadUrl(h5Url(url));
    }

    /** The url without its "_wx_tpl" parameter (which names the JS bundle). */
    static String h5Url(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("_wx_tpl") == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("_wx_tpl".equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    public void onActivityResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onActivityPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        renderListener = null;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
