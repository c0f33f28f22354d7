package com.dalvatia;

public final class ShortToastTask implements Runnable {
    private final JsInterface jsInterface;
    private final String value;

    private ShortToastTask(JsInterface jsInterface, String value) {
        this.jsInterface = jsInterface;
        this.value = value;
    }

    public static Runnable of(JsInterface jsInterface, String value) {
        return new ShortToastTask(jsInterface, value);
    }

    @Override
    public void run() {
        jsInterface.showShortToast(value);
    }
}
