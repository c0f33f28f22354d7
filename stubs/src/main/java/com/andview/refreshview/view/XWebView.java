// Stand-in for the XRefreshView pull-to-refresh library (not served by any registry): its WebView for the refresh container.
package com.andview.refreshview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that reports whether it is scrolled to its top or bottom, for pull gestures. */
public class XWebView extends WebView {

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTop() {
        return getScrollY() <= 0;
    }

    public boolean isBottom() {
        return getScrollY() + getHeight() >= (int) (getContentHeight() * getScale());
    }
}
