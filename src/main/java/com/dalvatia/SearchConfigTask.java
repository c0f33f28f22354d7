/*
 * Holds a configuration JSON string and, when run, passes it to JsInterface.handleSearchConfig, so
 * the handling can be scheduled as a Runnable; of is the only way to build one.
 */
package com.dalvatia;

public final class SearchConfigTask implements Runnable {
    private final JsInterface jsInterface;
    private final String configJson;

    private SearchConfigTask(JsInterface jsInterface, String configJson) {
        this.jsInterface = jsInterface;
        this.configJson = configJson;
    }

    public static Runnable of(JsInterface jsInterface, String configJson) {
        return new SearchConfigTask(jsInterface, configJson);
    }

    @Override
    public void run() {
        jsInterface.handleSearchConfig(configJson);
    }
}
