package com.dalvatia;

/**
 * JavaScript 命名计数任务适配类
 */
public final class JsNamedCountTask implements Runnable {
    private final JsInterface jsInterface;
    private final String msg;
    private final int rt;
    private final String callback;
    
    private JsNamedCountTask(JsInterface jsInterface, String msg, int rt, String callback) {
        this.jsInterface = jsInterface;
        this.msg = msg;
        this.rt = rt;
        this.callback = callback;
    }
    
    /**
     * Binds msg, rt and callback now; sendBaseH5Result receives them unchanged on whatever thread
     * the Runnable is posted to.
     */
    public static Runnable create(JsInterface jsInterface, String msg, int rt, String callback) {
        return new JsNamedCountTask(jsInterface, msg, rt, callback);
    }
    
    @Override
    public void run() {
        jsInterface.sendBaseH5Result(msg, rt, callback);
    }
}
