package com.dalvatia;

public final class DispatchJsCallbackTask implements Runnable {
    private final JsInterface jsInterface;
    private final String first;
    private final String second;

    private DispatchJsCallbackTask(JsInterface jsInterface, String first, String second) {
        this.jsInterface = jsInterface;
        this.first = first;
        this.second = second;
    }

    public static Runnable of(JsInterface jsInterface, String first, String second) {
        return new DispatchJsCallbackTask(jsInterface, first, second);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallbackD(first, second);
    }
}
