/*
 * Holds a URL and, when the Runnable runs, passes it unchanged to performNativeLogin on the
 * captured JsInterface; create does no work beyond building it.
 */
package com.dalvatia;

/**
 * JavaScript 原生登录任务适配类
 */
public final class JsLoadUrlTask implements Runnable {
    private final JsInterface jsInterface;
    private final String url;
    
    private JsLoadUrlTask(JsInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }
    
    public static Runnable create(JsInterface jsInterface, String url) {
        return new JsLoadUrlTask(jsInterface, url);
    }
    
    @Override
    public void run() {
        jsInterface.performNativeLogin(url);
    }
}
