package com.talvotix.utils;

import android.content.Context;
import android.webkit.WebView;

import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.oblatia.framework.http.DomainManager;
import com.talvotix.view.LoadingView;

/**
 * Loads urls into the app's web views. The loading view (if any) remembers the url and the load
 * type (1 plain, 2 with token, as the screens' retry buttons read it) so its retry button can load
 * it again; without network it shows the no-network state instead of loading, else it is hidden
 * over the page (the web view client shows its failed state on an error).
 */
public class LoadUrlManager {
    public static final int LOAD_TYPE_NORMAL = 1;
    public static final int LOAD_TYPE_TOKEN = 2;

    private static LoadUrlManager instance;
    private Context context;

    private LoadUrlManager(Context context) {
        this.context = context;
    }

    public static synchronized LoadUrlManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoadUrlManager(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    public void loadUrl(WebView webView, LoadingView loadingView, String url) {
        load(webView, loadingView, url, LOAD_TYPE_NORMAL);
    }

    /** Loads the url with the session token put into its "token" parameter; a url of another site than the app's own hosts loads as it is. */
    public void loadUrlWithToken(WebView webView, LoadingView loadingView, String url) {
        String tokened = url;
        if (context != null && StringHelper.isNotEmpty(url) && DomainManager.getInstance().isTrustedDomain(url)) {
            tokened = StringUtils.getUrlWithToken(context, url);
        }
        load(webView, loadingView, tokened, LOAD_TYPE_TOKEN);
    }

    private void load(WebView webView, LoadingView loadingView, String url, int type) {
        if (webView == null || !StringHelper.isNotEmpty(url)) {
            return;
        }
        if (loadingView != null) {
            loadingView.setWebViewInfo(url, type);
            if (context != null && !NetUtil.isNetworkAvailable(context)) {
                loadingView.showNoNetwork();
                return;
            }
            loadingView.hideView();
        }
        webView.loadUrl(url);
    }
}
