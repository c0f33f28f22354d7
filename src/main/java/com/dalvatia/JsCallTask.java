/*
 * Wraps one bind result so it can run later on whichever thread executes the Runnable: run passes
 * the captured index and text unchanged to the JsInterface's sendBindTbResult.
 */
package com.dalvatia;

public final class JsCallTask implements Runnable {
    private final JsInterface jsInterface;
    private final int index;
    private final String text;

    private JsCallTask(JsInterface jsInterface, int index, String text) {
        this.jsInterface = jsInterface;
        this.index = index;
        this.text = text;
    }

    public static Runnable create(JsInterface jsInterface, int index, String text) {
        return new JsCallTask(jsInterface, index, text);
    }

    @Override
    public void run() {
        jsInterface.sendBindTbResult(index, text);
    }
}
