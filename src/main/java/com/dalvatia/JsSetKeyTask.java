package com.dalvatia;

/**
 * JavaScript 键值回调任务适配类
 */
public final class JsSetKeyTask implements Runnable {
    private final JsInterface jsInterface;
    private final String callback;
    private final String json;
    
    private JsSetKeyTask(JsInterface jsInterface, String callback, String json) {
        this.jsInterface = jsInterface;
        this.callback = callback;
        this.json = json;
    }
    
    /**
     * Captures callback and json so evaluateJsCallbackH receives them, in that order, when the
     * Runnable runs.
     */
    public static Runnable create(JsInterface jsInterface, String callback, String json) {
        return new JsSetKeyTask(jsInterface, callback, json);
    }
    
    @Override
    public void run() {
        jsInterface.evaluateJsCallbackH(callback, json);
    }
}
