/*
 * Groups what one web page screen works with: its activity, the CustomWebView, that view's
 * pull-to-refresh wrapper and the title bar, in public fields that also have getters.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

public class WebViewUriConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public CustomWebView webView = null;
    public PullToRefreshBase<CustomWebView> pullToRefresh = null;
    public RelativeLayout titleBar = null;

    public WebViewUriConfig() {
    }

    /**
     * Leaves activity null, so set it afterwards with setActivity; the no-argument constructor
     * leaves all four null.
     */
    public WebViewUriConfig(CustomWebView webView,
                            PullToRefreshBase<CustomWebView> pullToRefresh,
                            RelativeLayout titleBar) {
        this.webView = webView;
        this.pullToRefresh = pullToRefresh;
        this.titleBar = titleBar;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public PullToRefreshBase<CustomWebView> getPullToRefresh() {
        return pullToRefresh;
    }

    public RelativeLayout getTitleBar() {
        return titleBar;
    }

    /**
     * Null until setActivity runs or the public field is assigned.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
