/*
 * Delivers a single checked or unchecked boolean to the listener.
 */
package com.oblatia.framework.ui.callback;

public interface BooleanListener {
    void onChecked(boolean value);
}
