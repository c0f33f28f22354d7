package com.dalvatia;

public final class RequestAuthTask implements Runnable {
    private final JsInterface jsInterface;
    private final String value;

    private RequestAuthTask(JsInterface jsInterface, String value) {
        this.jsInterface = jsInterface;
        this.value = value;
    }

    public static Runnable of(JsInterface jsInterface, String value) {
        return new RequestAuthTask(jsInterface, value);
    }

    @Override
    public void run() {
        jsInterface.requestAuth(value);
    }
}
