/*
 * Delivers one selected int value to the receiver.
 */
package com.oblatia.framework.ui.callback;

/**
 * Int回调
 */
public interface IntCallback {
    void onSelected(int result);
}
