package com.dalvatia;

public final class LongToastTask implements Runnable {
    private final JsInterface jsInterface;
    private final String value;

    private LongToastTask(JsInterface jsInterface, String value) {
        this.jsInterface = jsInterface;
        this.value = value;
    }

    public static Runnable of(JsInterface jsInterface, String value) {
        return new LongToastTask(jsInterface, value);
    }

    @Override
    public void run() {
        jsInterface.showLongToast(value);
    }
}
