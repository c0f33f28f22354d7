/*
 * Reports a toggled item position and whether it was added.
 */
package com.oblatia.framework.ui.callback;

public interface IntBooleanListener {
    void onItemToggled(int position, boolean isAdd);
}
