/*
 * Delivers one untyped value to the listener.
 */
package com.oblatia.framework.ui.callback;

/**
 * Object回调
 */
public interface ObjectListener {

    void onValue(Object value);

}
