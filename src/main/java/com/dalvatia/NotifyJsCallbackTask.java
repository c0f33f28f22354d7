package com.dalvatia;

public final class NotifyJsCallbackTask implements Runnable {
    private final JsInterface jsInterface;
    private final String first;
    private final String second;

    private NotifyJsCallbackTask(JsInterface jsInterface, String first, String second) {
        this.jsInterface = jsInterface;
        this.first = first;
        this.second = second;
    }

    public static Runnable of(JsInterface jsInterface, String first, String second) {
        return new NotifyJsCallbackTask(jsInterface, first, second);
    }

    @Override
    public void run() {
        jsInterface.evaluateJsCallbackG(first, second);
    }
}
