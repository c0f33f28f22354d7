package com.oblatia.framework.ui.webview;

import android.app.Activity;

/**
 * Customises the navigation bar of the Bailian (Ali TAE) item page; registered with
 * AliTaeActivityLiftcycleListener.
 */
public interface AliTaeActivityCustomDelegate {

    void setCustomTitle(Activity activity, String title);

    void setRightShareButton(Activity activity, boolean show);

    void setVisibilityShareButton(Activity activity, boolean visible);

    void setQuavolixWebViewClient(Activity activity);
}
