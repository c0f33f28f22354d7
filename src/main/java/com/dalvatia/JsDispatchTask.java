package com.dalvatia;

/**
 * Runnable that later calls evaluateJsCallbackE with the two strings in the order they were passed.
 */
public final class JsDispatchTask implements Runnable {
    private final JsInterface jsInterface;
    private final String first;
    private final String second;

    private JsDispatchTask(JsInterface jsInterface, String first, String second) {
        this.jsInterface = jsInterface;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(JsInterface jsInterface, String first, String second) {
        return new JsDispatchTask(jsInterface, first, second);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallbackE(first, second);
    }
}
