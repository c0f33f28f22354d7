package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the host app does for the framework's web pages: sharing, Taobao binding, reports, and the
 * page activity's life.
 */
public interface WebViewListener {
    boolean handleShare(Activity activity, WebViewDO webViewDO);

    void handleClickShare(Activity fromActivity, WebViewDO webViewDO);

    void reportClickMyOrderEvent();

    void reportClickBaichuanDetailPage(String url, String title);

    void handleBindTaobao(String url);

    void onActivityResult(Activity fromActivity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity fromActivity, Bundle state);

    void onDestroy();
}
