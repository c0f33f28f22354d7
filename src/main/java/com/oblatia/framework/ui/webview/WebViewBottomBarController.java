package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The back and forward buttons of a web page's bottom bar: enabled (and opaque) only when the
 * page can go that way.
 */
public class WebViewBottomBarController {
    private final View backView;
    private final View forwardView;

    public WebViewBottomBarController(View backView, View forwardView) {
        this.backView = backView;
        this.forwardView = forwardView;
    }

    public void updateBottomBarState(boolean canGoBack, boolean canGoForward) {
        setState(backView, canGoBack);
        setState(forwardView, canGoForward);
    }

    private static void setState(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.3f);
    }
}
