package com.quasalia.ui.home;

/**
 * Small number helpers.
 */
public class MathUtil {
    /**
     * value limited to [min, max].
     */
    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }
}
