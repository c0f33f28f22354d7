package com.dalvatia;

/**
 * JavaScript 键值对任务适配类
 */
public final class JsPairTask implements Runnable {
    private final JsInterface owner;
    private final String callback;
    private final String json;
    
    private JsPairTask(JsInterface owner, String callback, String json) {
        this.owner = owner;
        this.callback = callback;
        this.json = json;
    }
    
    /**
     * Keeps callback and json in order; evaluateStatisticsCallback receives them unchanged when the returned
     * Runnable runs.
     */
    public static Runnable create(JsInterface owner, String callback, String json) {
        return new JsPairTask(owner, callback, json);
    }
    
    @Override
    public void run() {
        owner.evaluateStatisticsCallback(callback, json);
    }
}
