/*
 * Returns the screen height in pixels, worked out once and cached in a static field for all later
 * calls, whatever context they pass. A non-Activity context is replaced by the top activity from
 * QuavolixWatcher's page watcher when there is one. On API 17 and above with a navigation bar, it
 * reads the display's real metrics. Otherwise it uses DeviceUtils2.getScreenHeight.
 */
package com.oblatia.framework.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.DisplayUtils;

public class ScreenHeightHelper {
    private static int cachedHeight = 0;

    public static int getScreenHeight(Context context) {
        // 0 means "not computed yet", so a result of 0 is recomputed on the next call. Any other
        // value is returned unchanged from then on.
        if (cachedHeight != 0) {
            return cachedHeight;
        }
        Context screenContext = context;
        if (!(context instanceof Activity)) {
            Activity topActivity = QuavolixWatcher.getInstance().getPageWatcher().getTopActivity();
            if (topActivity != null) {
                screenContext = topActivity;
            }
        }
        if (DisplayUtils.hasNavigationBar(screenContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cachedHeight = getRealScreenHeight(screenContext);
        } else {
            cachedHeight = DeviceUtils2.getScreenHeight(screenContext);
        }
        return cachedHeight;
    }

    /**
     * getRealMetrics needs API 17, which is why the caller checks JELLY_BEAN_MR1 first.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getRealScreenHeight(Context context) {
        DisplayMetrics dm = null;
        if (dm == null) {
            dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
            Display display = windowManager.getDefaultDisplay();
            // Real metrics give the full display size without subtracting system decorations such
            // as the navigation bar.
            display.getRealMetrics(dm);
        }
        return dm.heightPixels;
    }
}
