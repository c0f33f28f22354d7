package com.oblatia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (display cutout).
 */
public class NotchUtils {

    /**
     * True when the activity's window reports a display cutout (Android P and later). A context that
     * is not an activity, or a window not yet attached, gives false.
     */
    public static boolean hasNotch(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        try {
            View decorView = ((Activity) context).getWindow().getDecorView();
            WindowInsets insets = decorView.getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
