package com.dalvatia;

public final class SearchConfigTask implements Runnable {
    private final JsInterface jsInterface;
    private final String value;

    private SearchConfigTask(JsInterface jsInterface, String value) {
        this.jsInterface = jsInterface;
        this.value = value;
    }

    public static Runnable of(JsInterface jsInterface, String value) {
        return new SearchConfigTask(jsInterface, value);
    }

    @Override
    public void run() {
        jsInterface.handleSearchConfig(value);
    }
}
