package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/**
 * Gives a web module the web view its page is loaded into.
 */
public interface WebModuleLoadCallback {
    CustomWebView getWebView();
}
