package com.dalvatia;

/**
 * Runnable that later calls notifyOpenAppResult with the captured value.
 */
public final class JsSingleTask implements Runnable {
    private final JsInterface jsInterface;
    private final String value;

    private JsSingleTask(JsInterface jsInterface, String value) {
        this.jsInterface = jsInterface;
        this.value = value;
    }

    public static Runnable create(JsInterface jsInterface, String value) {
        return new JsSingleTask(jsInterface, value);
    }

    @Override
    public void run() {
        jsInterface.notifyOpenAppResult(value);
    }
}
