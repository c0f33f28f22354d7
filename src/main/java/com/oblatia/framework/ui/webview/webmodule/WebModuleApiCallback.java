package com.oblatia.framework.ui.webview.webmodule;

/**
 * Told when a web module's page data is there: from the cache, or fresh from its API (with the
 * page's html).
 */
public interface WebModuleApiCallback {
    void onCacheFinish(String url, String data);

    void onApiFinish(String url, String html, String data);
}
