package com.dalvatia;

/**
 * JavaScript 键值对任务适配类
 */
public final class JsKeyValueTask implements Runnable {
    private final JsInterface jsInterface;
    private final String key;
    private final String value;
    
    private JsKeyValueTask(JsInterface jsInterface, String key, String value) {
        this.jsInterface = jsInterface;
        this.key = key;
        this.value = value;
    }
    
    /**
     * Captures key and value so registerFetchData receives them, in that order, when the Runnable
     * runs.
     */
    public static Runnable create(JsInterface jsInterface, String key, String value) {
        return new JsKeyValueTask(jsInterface, key, value);
    }
    
    @Override
    public void run() {
        jsInterface.registerFetchData(key, value);
    }
}
