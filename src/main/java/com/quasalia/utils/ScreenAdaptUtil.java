package com.quasalia.utils;

import android.content.Context;

/** Scales sizes given for the 750 px wide design to the device width. */
public class ScreenAdaptUtil {
    public static final int DESIGN_WIDTH = 750;

    /** baseHeight (design px) scaled to devWidth; the screen width is used when devWidth is unknown. */
    public static int getAdaptHeight(Context context, int devWidth, int baseHeight) {
        int width = devWidth;
        if (width <= 0 && context != null) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        if (width <= 0) {
            return baseHeight;
        }
        return Math.round(baseHeight * (float) width / DESIGN_WIDTH);
    }
}
