/*
 * Stores the notification prompt's state in shared preferences under five fixed keys: interval and
 * last show time as longs, show count and app start count as ints, and the home-shown flag as a
 * boolean. NotificationsHelper reads and writes these through the static save, get and increment
 * methods, and each public method consults the PatchProxy hook before touching storage. Getters
 * pass defaults for unset keys: a 10-day interval, show time 0, counts 0 and flag false.
 */
package com.oblatia.app.common.notification;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.storage.SharedPreferencesUtil;

public class NotificationsPrefUtil {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Changing a key string makes data stored under the old key unreachable, so the matching
     * getter returns its default.
     */
    private static final String spaceTimeKey = "NotificationsPrefUtil_TIP_SPACE_TIME";
    private static final String showTimeKey = "NotificationsPrefUtil_TIP_SHOW_TIME";
    private static final String showKey = "NotificationsPrefUtil_TIP_SHOW";
    private static final String appStartKey = "NotificationsPrefUtil_TIP_APPSTART";
    private static final String homeShowKey = "NotificationsPrefUtil_TIP_HOME_SHOW";

    // 弹窗间隔时间
    public static void saveSpaceTime(Context context, long spaceTime) {
        Class[] parameterTypes = new Class[]{Context.class, long.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, spaceTime}, null, patchRedirect, true, 6504, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Value is in milliseconds; getSpaceTime reads it back under the same key.
        SharedPreferencesUtil.putLong2(spaceTimeKey, context, spaceTime);
    }

    public static void saveSpaceDays(Context context, float days) {
        Class[] parameterTypes = new Class[]{Context.class, float.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, days}, null, patchRedirect, true, 6505, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Fractional days are allowed, e.g. 0.5 gives 43,200,000 ms.
        saveSpaceTime(context, daysToMillis(days));
    }

    // 弹窗显示时间
    public static void saveShowTime(Context context, long showTime) {
        Class[] parameterTypes = new Class[]{Context.class, long.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, showTime}, null, patchRedirect, true, 6506, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        SharedPreferencesUtil.putLong2(showTimeKey, context, showTime);
    }

    public static long getSpaceTime(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6507, parameterTypes, long.class);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // The default daysToMillis(10) = 864,000,000 ms applies until saveSpaceTime or
        // saveSpaceDays has written a value.
        return SharedPreferencesUtil.getLong2(spaceTimeKey, context, daysToMillis(10));
    }

    public static long getShowTime(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6508, parameterTypes, long.class);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // A default of 0 makes the first interval check in canShow pass, since any current time
        // minus 0 exceeds the default interval.
        return SharedPreferencesUtil.getLong2(showTimeKey, context, 0l);
    }

    // 显示弹窗总次数
    public static void incrementShowCount(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6509, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Read then write: e.g. a stored 2 becomes 3; with nothing stored, getShowCount returns 0
        // and 1 is written.
        saveShowCount(context, getShowCount(context) + 1);
    }
    public static void saveShowCount(Context context, int count) {
        Class[] parameterTypes = new Class[]{Context.class, int.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, count}, null, patchRedirect, true, 6510, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // putInt2 takes the value before the context, while putLong2 takes the context second and
        // the value last.
        SharedPreferencesUtil.putInt2(showKey, count, context);
    }
    public static int getShowCount(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6511, parameterTypes, int.class);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return SharedPreferencesUtil.getInt2(showKey, context, 0);
    }

    // app 启动次数
    public static void incrementAppStartCount(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6512, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Same read-then-write as incrementShowCount but on the start count; it is 0 when unset,
        // so the first call stores 1.
        SharedPreferencesUtil.putInt2(appStartKey, NotificationsPrefUtil.getAppStartCount(context) + 1, context);
    }

    // 是否在首页弹窗
    public static void saveHomeShown(Context context, boolean shown) {
        Class[] parameterTypes = new Class[]{Context.class, boolean.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Byte(shown ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 6513, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        SharedPreferencesUtil.putBoolean3(context, homeShowKey, shown);
    }

    public static boolean isHomeShown(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6514, parameterTypes, boolean.class);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // false until saveHomeShown(true) runs, which tryShowOnStart does on its first display.
        return SharedPreferencesUtil.getBoolean2(context, homeShowKey, false);
    }

    public static void saveAppStartCount(Context context, int count) {
        Class[] parameterTypes = new Class[]{Context.class, int.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, count}, null, patchRedirect, true, 6515, parameterTypes, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Overwrites the count directly; reset calls it with 1.
        SharedPreferencesUtil.putInt2(appStartKey, count, context);
    }

    public static int getAppStartCount(Context context) {
        Class[] parameterTypes = new Class[]{Context.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 6516, parameterTypes, int.class);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return SharedPreferencesUtil.getInt2(appStartKey, context, 0);
    }

    /**
     * Multiplies in float, so the result carries float precision (about seven significant digits)
     * before the cast to long drops any fraction; e.g. 10 days gives 864,000,000 ms. Negative days
     * give a negative interval.
     */
    private static long daysToMillis(float days) {
        return (long)(days * 24.0F * 60.0F * 60.0F * 1000.0F);
    }
}
