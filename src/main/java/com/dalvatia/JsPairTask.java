package com.dalvatia;

/**
 * JavaScript 键值对任务适配类
 */
public final class JsPairTask implements Runnable {
    private final JsInterface owner;
    private final String first;
    private final String second;
    
    private JsPairTask(JsInterface owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Keeps first and second in order; evaluateStatisticsCallback receives them unchanged when the returned
     * Runnable runs.
     */
    public static Runnable create(JsInterface owner, String first, String second) {
        return new JsPairTask(owner, first, second);
    }
    
    @Override
    public void run() {
        owner.evaluateStatisticsCallback(first, second);
    }
}
