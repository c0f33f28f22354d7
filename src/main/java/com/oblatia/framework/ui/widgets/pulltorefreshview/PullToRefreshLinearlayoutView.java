package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around the app's web view. With showHost on, the header names the site that
 * serves the page instead of offering a refresh.
 */
public class PullToRefreshLinearlayoutView extends PullToRefreshBase<CustomWebView> {
    private boolean mShowHost;

    public PullToRefreshLinearlayoutView(Context context) {
        super(context);
    }

    public PullToRefreshLinearlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomWebView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        CustomWebView webView = getRefreshableView();
        return webView != null && webView.getWebScrollY() <= 0;
    }

    /**
     * Puts webView in place of the current refreshable view (when it is another one).
     */
    public void setWebView(CustomWebView webView) {
        if (webView == null || webView == mRefreshableView) {
            return;
        }
        int index = indexOfChild(mRefreshableView);
        ViewGroup.LayoutParams params = mRefreshableView.getLayoutParams();
        removeView(mRefreshableView);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        mRefreshableView = webView;
        addView(webView, index, params);
    }

    public boolean isShowHost() {
        return mShowHost;
    }

    public void setShowHost(boolean showHost) {
        mShowHost = showHost;
    }

    /**
     * Writes "此网页由 host 提供" into the header for url, when showHost is on.
     */
    public void showHostOf(String url) {
        if (!mShowHost || TextUtils.isEmpty(url)) {
            return;
        }
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            setPullLabel(String.format("此网页由%s提供", host));
        }
    }
}
