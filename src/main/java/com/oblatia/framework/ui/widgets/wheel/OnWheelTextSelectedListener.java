package com.oblatia.framework.ui.widgets.wheel;

/**
 * Told the selected values (WheelColumn values, not the shown items) of the three wheels.
 */
public interface OnWheelTextSelectedListener {
    void onSelected(String leftValue, String centerValue, String rightValue);

    /** The dialog was closed without choosing. */
    void onCancel();
}
