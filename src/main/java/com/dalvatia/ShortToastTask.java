/*
 * Holds a message and, when run, passes it to JsInterface.showShortToast, letting the toast be
 * shown from wherever the Runnable is executed.
 */
package com.dalvatia;

public final class ShortToastTask implements Runnable {
    private final JsInterface jsInterface;
    private final String msg;

    private ShortToastTask(JsInterface jsInterface, String msg) {
        this.jsInterface = jsInterface;
        this.msg = msg;
    }

    public static Runnable of(JsInterface jsInterface, String msg) {
        return new ShortToastTask(jsInterface, msg);
    }

    @Override
    public void run() {
        jsInterface.showShortToast(msg);
    }
}
