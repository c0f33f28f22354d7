/*
 * Wraps one call to JsInterface.evaluateJsCallback with a fixed callback name and JSON string, so
 * the call can be scheduled as a Runnable; of is the only way to build one.
 */
package com.dalvatia;

public final class JsStringPairTask implements Runnable {
    private final JsInterface jsInterface;
    private final String callback;
    private final String json;

    private JsStringPairTask(JsInterface jsInterface, String callback, String json) {
        this.jsInterface = jsInterface;
        this.callback = callback;
        this.json = json;
    }

    public static Runnable of(JsInterface jsInterface, String callback, String json) {
        return new JsStringPairTask(jsInterface, callback, json);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallback(callback, json);
    }
}
