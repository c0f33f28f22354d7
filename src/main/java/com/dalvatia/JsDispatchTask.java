package com.dalvatia;

/**
 * Runnable that later calls evaluateJsCallbackE with the two strings in the order they were passed.
 */
public final class JsDispatchTask implements Runnable {
    private final JsInterface jsInterface;
    private final String callback;
    private final String json;

    private JsDispatchTask(JsInterface jsInterface, String callback, String json) {
        this.jsInterface = jsInterface;
        this.callback = callback;
        this.json = json;
    }

    public static Runnable create(JsInterface jsInterface, String callback, String json) {
        return new JsDispatchTask(jsInterface, callback, json);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallbackE(callback, json);
    }
}
