/*
 * Reports an item index together with its new checked state.
 */
package com.oblatia.framework.ui.callback;

public interface IntBooleanCallback {
    void onItemChecked(int index, boolean isChecked);
}
