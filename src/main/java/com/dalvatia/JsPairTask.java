package com.dalvatia;

/**
 * JavaScript 键值对任务适配类
 */
public final class JsPairTask implements Runnable {
    private final JsInterface.JsCallbackRunner owner;
    private final String first;
    private final String second;
    
    private JsPairTask(JsInterface.JsCallbackRunner owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Keeps first and second in order; invokeJsCallback receives them unchanged when the returned
     * Runnable runs.
     */
    public static Runnable create(JsInterface.JsCallbackRunner owner, String first, String second) {
        return new JsPairTask(owner, first, second);
    }
    
    @Override
    public void run() {
        owner.invokeJsCallback(first, second);
    }
}
