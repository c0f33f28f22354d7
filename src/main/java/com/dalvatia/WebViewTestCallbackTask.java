/*
 * Captures a WebViewTestActivity.TestWebViewClient and, when the Runnable runs, calls
 * enableImageLoading on it; create only builds the wrapper.
 */
package com.dalvatia;

/**
 * WebView 回调任务适配类
 */
public final class WebViewTestCallbackTask implements Runnable {
    private final WebViewTestActivity.TestWebViewClient listener;
    
    private WebViewTestCallbackTask(WebViewTestActivity.TestWebViewClient listener) {
        this.listener = listener;
    }
    
    public static Runnable create(WebViewTestActivity.TestWebViewClient listener) {
        return new WebViewTestCallbackTask(listener);
    }
    
    @Override
    public void run() {
        listener.enableImageLoading();
    }
}
