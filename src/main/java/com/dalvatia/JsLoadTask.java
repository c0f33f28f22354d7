package com.dalvatia;

/**
 * Runnable that later calls evaluateJsCallbackAlt with the two strings in the order they were
 * passed.
 */
public final class JsLoadTask implements Runnable {
    private final JsInterface jsInterface;
    private final String first;
    private final String second;

    private JsLoadTask(JsInterface jsInterface, String first, String second) {
        this.jsInterface = jsInterface;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(JsInterface jsInterface, String first, String second) {
        return new JsLoadTask(jsInterface, first, second);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallbackAlt(first, second);
    }
}
