/*
 * Wraps one call to JsInterface.evaluateJsCallbackG with a fixed callback name and JSON string, so
 * the call can be scheduled as a Runnable; the static factory of is the only way to build one.
 */
package com.dalvatia;

public final class NotifyJsCallbackTask implements Runnable {
    private final JsInterface jsInterface;
    private final String callback;
    private final String json;

    private NotifyJsCallbackTask(JsInterface jsInterface, String callback, String json) {
        this.jsInterface = jsInterface;
        this.callback = callback;
        this.json = json;
    }

    public static Runnable of(JsInterface jsInterface, String callback, String json) {
        return new NotifyJsCallbackTask(jsInterface, callback, json);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallbackG(callback, json);
    }
}
