package com.oblatia.framework.ui.widgets.wheel;

/**
 * Told the indexes of the three wheels each time one of them changes.
 */
public interface OnWheelChangeListener {
    void onChanged(int leftIndex, int centerIndex, int rightIndex);
}
