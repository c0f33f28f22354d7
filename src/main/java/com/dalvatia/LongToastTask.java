/*
 * Holds a message and, when run, passes it to JsInterface.showLongToast, letting the toast be
 * shown from wherever the Runnable is executed.
 */
package com.dalvatia;

public final class LongToastTask implements Runnable {
    private final JsInterface jsInterface;
    private final String msg;

    private LongToastTask(JsInterface jsInterface, String msg) {
        this.jsInterface = jsInterface;
        this.msg = msg;
    }

    public static Runnable of(JsInterface jsInterface, String msg) {
        return new LongToastTask(jsInterface, msg);
    }

    @Override
    public void run() {
        jsInterface.showLongToast(msg);
    }
}
