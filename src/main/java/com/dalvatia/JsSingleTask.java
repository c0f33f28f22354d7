/*
 * Defers one JsInterface call to whichever thread runs the returned Runnable. The interface and
 * callback string are fixed at creation, and run changes no state, so each run repeats the same
 * call.
 */
package com.dalvatia;

/**
 * Runnable that later calls notifyOpenAppResult with the captured callback.
 */
public final class JsSingleTask implements Runnable {
    private final JsInterface jsInterface;
    private final String callback;

    private JsSingleTask(JsInterface jsInterface, String callback) {
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    public static Runnable create(JsInterface jsInterface, String callback) {
        return new JsSingleTask(jsInterface, callback);
    }

    @Override
    public void run() {
        jsInterface.notifyOpenAppResult(callback);
    }
}
