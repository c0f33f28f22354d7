/*
 * Sets an activity's status bar color and icon shade, choosing dark or light icons from device
 * checks. applyStatusBarStyle and applyCustomStatusBar are the entry points. Both set the icon
 * shade through setDarkIcon, which writes hidden window flags by reflection when isFlymeOs is true
 * and otherwise delegates to StatusBarController, and colors come from SkinManager. Each method
 * first offers its call to PatchProxy.proxy and skips its body when the result is supported.
 */
package com.oblatia.ecobase.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class StatusBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void setDarkIcon(Activity activity, boolean dark) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(dark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8894, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFlymeOs()) {
            setMeizuDarkIcon(activity, dark);
        } else {
            StatusBarController.getInstance().setDarkStatusIcon(activity, dark);
        }
    }

    /**
     * Uses dark icons on the white_an color when isFlymeOs is true or the API level is 23 or
     * higher. Below API 23 it uses light icons on black_status_bar. A null activity does nothing.
     */
    public static void applyStatusBarStyle(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8895, new Class[]{Activity.class}, Void.TYPE).isSupported && activity != null) {
            if (isFlymeOs()) {
                setDarkIcon(activity, true);
                StatusBarController.getInstance().setStatusBarColor(activity, SkinManager.getInstance().getColor(R.color.white_an));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setDarkIcon(activity, false);
                StatusBarController.getInstance().setStatusBarColor(activity, SkinManager.getInstance().getColor(R.color.black_status_bar));
            } else {
                setDarkIcon(activity, true);
                StatusBarController.getInstance().setStatusBarColor(activity, SkinManager.getInstance().getColor(R.color.white_an));
            }
        }
    }

    /**
     * Uses light icons with the cust_status_color color and passes 0 as the last applyColor
     * argument. Unlike applyStatusBarStyle, there is no null check on activity here.
     */
    public static void applyCustomStatusBar(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8896, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            setDarkIcon(activity, false);
            StatusBarController.getInstance().applyColor(activity, SkinManager.getInstance().getColor(R.color.cust_status_color), 0);
        }
    }

    // Flyme only exposes the dark status bar icon flag through hidden LayoutParams fields.
    private static void setMeizuDarkIcon(Activity activity, boolean dark) {
        WindowManager.LayoutParams winParams;
        if (!PatchProxy.proxy(new Object[]{activity, new Byte(dark ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8897, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported && activity != null) {
            try {
                winParams = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is read from a static field, hence getInt(null), then set or
                // cleared in the window's own meizuFlags value, and setAttributes applies the
                // change. Where these fields do not exist, getDeclaredField throws
                // NoSuchFieldException, which is caught and leaves the window unchanged.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(winParams);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(winParams, value);
                activity.getWindow().setAttributes(winParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isFlymeOs() {
        boolean flyme = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8898, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // The fingerprint check is case-sensitive, and the display check is case-insensitive
            // (flag 2). If both fail, a Build class with a public hasSmartBar method still counts;
            // without one, getMethod throws NoSuchMethodException and the result is false.
            if (Build.FINGERPRINT.contains("Flyme") || Pattern.compile("Flyme", 2).matcher(Build.DISPLAY).find()) {
                return true;
            }
            if (Build.class.getMethod("hasSmartBar") != null) {
                flyme = true;
            }
            return flyme;
        } catch (Exception e) {
            return false;
        }
    }
}
