package com.dalvatia;

/**
 * JavaScript 键值回调任务适配类
 */
public final class JsSetKeyTask implements Runnable {
    private final JsInterface jsInterface;
    private final String key;
    private final String value;
    
    private JsSetKeyTask(JsInterface jsInterface, String key, String value) {
        this.jsInterface = jsInterface;
        this.key = key;
        this.value = value;
    }
    
    /**
     * Captures key and value so evaluateJsCallbackH receives them, in that order, when the
     * Runnable runs.
     */
    public static Runnable create(JsInterface jsInterface, String key, String value) {
        return new JsSetKeyTask(jsInterface, key, value);
    }
    
    @Override
    public void run() {
        jsInterface.evaluateJsCallbackH(key, value);
    }
}
