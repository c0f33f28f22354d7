package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colors the status bar of an activity, optionally darkened by an alpha (0 to 255 of black laid
 * over the color).
 */
public class StatusBarColorUtil {

    /**
     * Returns whether the color was set (Android 5 and up).
     */
    public static boolean setStatusBarColor(Activity activity, int color, int alpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blend(color, alpha));
        return true;
    }

    public static boolean setColorWithAlpha(Activity activity, int color, int alpha) {
        return setStatusBarColor(activity, color, alpha);
    }

    /**
     * color with alpha/255 of black laid over it; its own alpha made opaque.
     */
    static int blend(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        return Color.argb(255, red, green, blue);
    }
}
