package com.dalvatia;

/**
 * JavaScript 命名计数任务适配类
 */
public final class JsNamedCountTask implements Runnable {
    private final JsInterface jsInterface;
    private final String name;
    private final int count;
    private final String value;
    
    private JsNamedCountTask(JsInterface jsInterface, String name, int count, String value) {
        this.jsInterface = jsInterface;
        this.name = name;
        this.count = count;
        this.value = value;
    }
    
    /**
     * Binds name, count and value now; sendBaseH5Result receives them unchanged on whatever thread
     * the Runnable is posted to.
     */
    public static Runnable create(JsInterface jsInterface, String name, int count, String value) {
        return new JsNamedCountTask(jsInterface, name, count, value);
    }
    
    @Override
    public void run() {
        jsInterface.sendBaseH5Result(name, count, value);
    }
}
