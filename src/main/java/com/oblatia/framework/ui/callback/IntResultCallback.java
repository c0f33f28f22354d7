/*
 * Notifies the receiver of a changed int value.
 */
package com.oblatia.framework.ui.callback;

/**
 * int callback
 */
public interface IntResultCallback {
    void onChange(int number);
}
