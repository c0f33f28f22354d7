package com.oblatia.dilutions.callback;

/**
 * Follows one dispatch: supplies its data and gets its result.
 */
public interface ObservableTimer {

    /**
     * The object handed to the target with the url, or null.
     */
    Object getData();

    /**
     * The dispatch reached its target; result is what a handler or method returned (null for
     * activities).
     */
    void onDispatched(String path, Object result);
}
