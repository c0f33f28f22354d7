package com.oblatia.app.common.callback;

/**
 * Gets the result of an action started by a protocol (e.g. a JSON string for the web page).
 */
public interface ResultCallback {
    void onResult(Object result);
}
