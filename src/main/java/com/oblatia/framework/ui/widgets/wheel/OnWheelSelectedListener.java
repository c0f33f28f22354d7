package com.oblatia.framework.ui.widgets.wheel;

/**
 * Told the selected index of each wheel of a wheel dialog (one, two or three indexes, left to
 * right).
 */
public interface OnWheelSelectedListener {
    void onSelected(int... indexes);

    /** The dialog was closed without choosing. */
    void onCancel();
}
