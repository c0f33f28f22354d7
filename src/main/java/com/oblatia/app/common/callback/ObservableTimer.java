package com.oblatia.app.common.callback;

/**
 * A callback with one result value.
 */
public interface ObservableTimer {
    void onResult(Object param);
}
