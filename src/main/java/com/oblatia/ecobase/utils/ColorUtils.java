package com.oblatia.ecobase.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * Colours given as "#rrggbb" strings by the server, with a colour resource as fallback.
 */
public class ColorUtils {

    public static int parseColor(String color, int defaultColorRes) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color.trim());
            } catch (IllegalArgumentException e) {
                // falls back below
            }
        }
        try {
            return ApplicationHolder.getContext().getResources().getColor(defaultColorRes);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
