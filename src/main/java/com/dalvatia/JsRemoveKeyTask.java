package com.dalvatia;

/**
 * JavaScript 存储权限请求任务适配类
 */
public final class JsRemoveKeyTask implements Runnable {
    private final JsInterface jsInterface;
    private final String key;
    private final String value;
    
    private JsRemoveKeyTask(JsInterface jsInterface, String key, String value) {
        this.jsInterface = jsInterface;
        this.key = key;
        this.value = value;
    }
    
    /**
     * Captures key and value so requestStoragePermission receives them, in that order, when the
     * Runnable runs.
     */
    public static Runnable create(JsInterface jsInterface, String key, String value) {
        return new JsRemoveKeyTask(jsInterface, key, value);
    }
    
    @Override
    public void run() {
        jsInterface.requestStoragePermission(key, value);
    }
}
