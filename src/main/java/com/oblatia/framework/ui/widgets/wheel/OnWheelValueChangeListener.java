package com.oblatia.framework.ui.widgets.wheel;

/**
 * Told the values of the three columns when one wheel changed; it may refill the other columns
 * of the WheelModel (items / values / index), the dialog then reloads them.
 */
public interface OnWheelValueChangeListener {
    void onValueChanged(String leftValue, String centerValue, String rightValue);
}
