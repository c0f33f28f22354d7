// Stand-in for SwipeBackLayout by ikew0ng (not served by any registry): window translucency switch.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

public class Utils {
    private Utils() {
    }

    /** Makes the activity's window translucent so the activity below shows while this one slides. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> callback = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    callback = c;
                }
            }
            if (callback == null) {
                return;
            }
            Method method;
            if (Build.VERSION.SDK_INT >= 21) {
                Class<?> options = Class.forName("android.app.ActivityOptions");
                method = Activity.class.getDeclaredMethod("convertToTranslucent", callback, options);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            } else {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", callback);
                method.setAccessible(true);
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
            // hidden API not reachable: the window stays opaque
        }
    }

    /** Makes the window opaque again. */
    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(false);
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
            // hidden API not reachable
        }
    }
}
