/*
 * Captures one string at create and hands it to evaluateJsCallbackOne on the JsInterface when the
 * Runnable runs, so the call can be posted to another thread.
 */
package com.dalvatia;

/**
 * JavaScript 字符串回调适配类
 */
public final class JsStringTask implements Runnable {
    private final JsInterface jsInterface;
    private final String text;
    
    private JsStringTask(JsInterface jsInterface, String text) {
        this.jsInterface = jsInterface;
        this.text = text;
    }
    
    public static Runnable create(JsInterface jsInterface, String text) {
        return new JsStringTask(jsInterface, text);
    }
    
    @Override
    public void run() {
        jsInterface.evaluateJsCallbackOne(text);
    }
}
