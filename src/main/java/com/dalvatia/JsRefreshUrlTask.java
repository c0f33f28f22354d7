/*
 * Captures a URL at create and passes it to requestGeoLocation on the JsInterface only when run
 * executes, on whichever thread runs it.
 */
package com.dalvatia;

/**
 * JavaScript 定位请求任务适配类
 */
public final class JsRefreshUrlTask implements Runnable {
    private final JsInterface jsInterface;
    private final String url;
    
    private JsRefreshUrlTask(JsInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }
    
    public static Runnable create(JsInterface jsInterface, String url) {
        return new JsRefreshUrlTask(jsInterface, url);
    }
    
    @Override
    public void run() {
        jsInterface.requestGeoLocation(url);
    }
}
