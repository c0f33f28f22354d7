/*
 * Holds a callback name and, when run, passes it to JsInterface.requestAuth, so the request can be
 * scheduled as a Runnable; of is the only way to build one.
 */
package com.dalvatia;

public final class RequestAuthTask implements Runnable {
    private final JsInterface jsInterface;
    private final String callback;

    private RequestAuthTask(JsInterface jsInterface, String callback) {
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    public static Runnable of(JsInterface jsInterface, String callback) {
        return new RequestAuthTask(jsInterface, callback);
    }

    @Override
    public void run() {
        jsInterface.requestAuth(callback);
    }
}
