/*
 * Applies status bar color and icon contrast to activities, using settings from a pluggable
 * StatusBarProvider held in a singleton. Getters backed by the provider return fallbacks (-1, 0 or
 * false) when no provider is set or when it throws. applyStatusBar resolves an activity's color
 * from its class name and falls back to the global color and flags. applyColor then chooses which
 * value to paint and, from API 23, whether the icons go dark. setDarkStatusIcon tries MIUI
 * reflection, then Meizu reflection, then the standard light-status-bar flag, and vendor detection
 * results are cached in a PreferenceStore file.
 */
package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.sdk.core.StringUtils2;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

/**
 * 单例模式
 */
public class StatusBarController {

    /**
     * Passed to PatchProxy.proxy together with a per-method number; when the result is supported,
     * the method body is skipped and that result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StatusBarController";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile StatusBarController instance;
    /**
     * Caches vendor detection under the keys is_miui, miui_version and is_meizu, so later lookups
     * skip file reads and reflection.
     */
    private PreferenceStore prefs = new PreferenceStore(ApplicationHolder.getContext(), "status_sp_file", false);

    private StatusBarProvider controller;

    /**
     * Both the method and the inner block are synchronized, so the instance is created at most
     * once.
     */
    public static synchronized StatusBarController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14992,
                new Class[0], StatusBarController.class);
        if (result.isSupported) {
            return (StatusBarController) result.result;
        }
        if (instance == null) {
            synchronized (StatusBarController.class) {
                if (instance == null) {
                    instance = new StatusBarController();
                }
            }
        }
        return instance;
    }

    public void setController(StatusBarProvider controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 14993,
                new Class[]{StatusBarProvider.class}, void.class).isSupported) {
            return;
        }
        try {
            this.controller = controller;
            // After storing the provider, posts a SkinUpdateEvent carrying null on the default
            // EventBus so subscribers can re-apply colors with the new settings.
            EventBus.getDefault().post(new SkinUpdateEvent(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StatusBarProvider getController() {
        return controller;
    }

    public boolean hasController() {
        return controller != null;
    }


    public int getStatusBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14994,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // -1 is returned when there is no provider or the provider throws. As an int, -1 is
            // 0xFFFFFFFF, which is the same value as opaque white.
            return !hasController() ? -1 : controller.getStatusBarColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getStatusBarFlags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14995,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // Same fallback as getStatusBarColor: -1 without a provider or on an exception.
            return !hasController() ? -1 : controller.getStatusBarFlags();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isDarkModeSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14996,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return hasController() && controller.isDarkModeSupported();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isWhitelisted(String fullName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullName}, this, changeQuickRedirect, false, 14997,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // False for a name StringUtils2.isNull rejects, for no provider, or for a null
            // whitelist; otherwise the list's contains decides.
            return !StringUtils2.isNull(fullName) && hasController() && controller.getWhitelist() != null && controller.getWhitelist().contains(fullName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public int getActivityColor(String fullName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullName}, this, changeQuickRedirect, false, 14998,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 0 means no name, no provider, no map or no matching key, and applyStatusBar reads it as
        // Color.TRANSPARENT and substitutes the global color. -1 comes back when the scan throws.
        try {
            if (StringUtils2.isNull(fullName) || !hasController()
                    || controller.getActivityColors() == null) {
                return 0;
            }
            // Linear scan comparing keys with equals. A null key, or a null value on any entry
            // reached before the match, throws on equals or on unboxing and yields -1.
            for (Map.Entry<String, Integer> entry : controller.getActivityColors()
                    .entrySet()) {
                String key = entry.getKey();
                int value = entry.getValue();
                if (key.equals(fullName)) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public boolean isActivityDark(String fullName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullName}, this, changeQuickRedirect, false, 14999,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stays false for a missing name, no provider, no map, no matching key or any exception;
        // the first equal key decides.
        boolean isDark = false;
        try {
            if (StringUtils2.isNull(fullName) || !hasController()
                    || controller.getActivityDarkModes() == null) {
                return false;
            }

            for (Map.Entry<String, Boolean> entry : controller.getActivityDarkModes()
                    .entrySet()) {
                String key = entry.getKey();
                boolean value = entry.getValue();
                if (key.equals(fullName)) {
                    isDark = value;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDark;
    }

    public void applyStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15000,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try {
            // Runs only above KITKAT (API 20 and up), and only with a provider that reports
            // dark-mode support; whitelisted class names are left untouched.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && getInstance().hasController() && getInstance().isDarkModeSupported()) {
                String fullName = activity.getClass().getName();
                if (getInstance().isWhitelisted(fullName)) {
                    return;
                }
                int color = getInstance().getActivityColor(fullName);
                int flag = 0;
                // Example: a per-activity color of 0xFF2196F3 is passed on with flag 0. A missing
                // entry (0) instead pulls in getStatusBarColor and getStatusBarFlags.
                if (color == Color.TRANSPARENT) {
                    color = getInstance().getStatusBarColor();
                    flag = getInstance().getStatusBarFlags();
                }
                applyColor(activity,color, flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyColor(Activity activity,int defaultColor, int defaultFlags) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(defaultColor), new Integer(defaultFlags)}, this,
                changeQuickRedirect, false, 15001, new Class[]{Activity.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Below API 23, a nonzero flags value is painted as the color itself unless it is
            // white. With flags 0 the color is painted unless it is white, so white is never
            // painted there. From API 23 the color is always passed on, and the icons turn dark
            // only for exactly 0xFFFFFFFF.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (defaultFlags != 0 && defaultFlags != Color.parseColor("#ffffff")) {
                        setStatusBarColor(activity,defaultFlags);
                    } else if (defaultFlags == 0 && defaultColor != Color.parseColor("#ffffff")) {
                        setStatusBarColor(activity,defaultColor);
                    }
                } else {
                    setStatusBarColor(activity,defaultColor);
                    // Color.parseColor("#ffffff") is 0xFFFFFFFF, which is -1 as an int, the same
                    // value the getters return when no provider is set.
                    if (defaultColor == Color.parseColor("#ffffff")) {
                        setDarkIcons(activity,true);
                    } else {
                        setDarkIcons(activity,false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTransparentStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15002,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try {
            // From Lollipop, the layout extends under a transparent bar whose background the
            // window draws. On KitKat only the translucent-status flag is added, and older
            // versions are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    WindowManager.LayoutParams attributes = activity.getWindow()
                            .getAttributes();
                    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    activity.getWindow().setAttributes(attributes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public boolean setDarkIcons(Activity activity, boolean darkIcons) {
        return setDarkStatusIcon(activity, darkIcons);
    }

    /**
     * Does nothing for color 0.
     */
    @Deprecated
    public boolean setStatusBarColor(Activity activity, int color) {
        // Stays false at API 20 and below, for color 0, or when the call throws; otherwise the
        // result of StatusBarColorUtil is returned.
        boolean isSuccess = false;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (color != 0) {
                    isSuccess = StatusBarColorUtil.setStatusBarColor(activity,
                       color, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Deprecated
    public void applyDefault(Activity activity) {
        try {
            // Skips the per-activity lookup, the whitelist and the dark-mode check, and paints the
            // global color and flags directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                applyColor(activity, getInstance().getStatusBarColor(), getInstance().getStatusBarFlags());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Property names looked up in build.prop; the presence of any one of the three marks the
     * device as MIUI.
     */
    private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";

    /**
     * 是否为小米手机
     */
    private boolean isMiui(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15003,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // The first call reads build.prop under Environment.getRootDirectory(), caches the
            // verdict and the version name, and returns the verdict; later calls read only the
            // cache. If reading fails, false is returned and nothing is cached, so the next call
            // tries the file again.
            if (!prefs.contains(context, "is_miui")) {
                Properties prop = new Properties();
                FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    prop.load(in);
                } finally {
                    // Closing in finally releases the file even when load throws.
                    in.close();
                }
                boolean hasKey = prop.getProperty(MIUI_VERSION_CODE_KEY, null) != null || prop.getProperty(MIUI_VERSION_NAME_KEY, null) != null || prop.getProperty(MIUI_STORAGE_KEY, null) != null;
                prefs.putBoolean("is_miui", hasKey);
                String miuiVersion = prop.getProperty(MIUI_VERSION_NAME_KEY, null);
                if (!StringUtils2.isEmpty(miuiVersion)) {
                    prefs.putString("miui_version", miuiVersion);
                }
                return hasKey;
            } else {
                return prefs.getBoolean("is_miui", false);
            }
        } catch (Exception ignore) {
        }
        return false;

    }

    private String getMiuiVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15004,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the cached version name, or an empty string when isMiui has not yet read
        // build.prop or found no name there.
        return prefs.getString("miui_version", "");
    }

    /**
     * 是否为拥有SmartBar的MEIZU手机
     */
    private boolean isMeizu(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15005,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (!prefs.contains(context, "is_meizu")) {
                // getMethod throws NoSuchMethodException rather than returning null. On devices
                // without the method the catch returns false and writes no cache entry, so the
                // lookup runs again on each call.
                Method method = Build.class.getMethod("hasSmartBar");
                prefs.putBoolean("is_meizu", method != null);
                return method != null;
            } else {
                return prefs.getBoolean("is_meizu", false);
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 设置小米状态栏字体图标颜色
     */
    private boolean setMiuiDarkMode(Activity activity, boolean darkmode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(darkmode ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15006, new Class[]{Activity.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            String version = getMiuiVersion(activity.getApplicationContext());
            // A version named V9 (in any case) uses the standard light-status-bar flag; every
            // other value, including an empty one, goes through reflection.
            if (!StringUtils2.isEmpty(version) && version.equalsIgnoreCase("V9")) {
                if (darkmode) {
                    Window window2 = activity.getWindow();
                    // For dark icons the window must draw the bar background and must not be
                    // translucent, so both flags are adjusted before the light-status-bar bit is
                    // ORed in.
                    window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    View decorView = window2.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    View decorView = activity.getWindow().getDecorView();
                    // Clears only the light-status-bar bit and keeps every other visibility bit.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // A missing class, field or method, or a failed invoke, lands in the catch and
                // returns false.
                Class<?> layoutParamsClazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is read as a static value, so the object passed to getInt is ignored.
                int flagValue = field.getInt(layoutParamsClazz);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(activity.getWindow(), darkmode ? flagValue : 0, flagValue);
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    /**
     * 设置魅族状态栏字体图标颜色
     */
    private boolean setMeizuDarkMode(Activity activity, boolean darkMode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Byte(darkMode ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15007, new Class[]{Activity.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (activity == null) {
            return false;
        }
        boolean result = false;
        try {
            // Reads the static bit and this window's meizuFlags, toggles the bit and writes it
            // back. For example, meizuFlags 0b0100 with bit 0b0010 becomes 0b0110 for dark and
            // stays 0b0100 for light.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            // getDeclaredField with setAccessible reaches these fields whatever their access
            // modifiers; if either field is missing, the result stays false.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Changes to lp take effect only once they are written back with setAttributes.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Returns true if the status bar icon mode could be set.
     */
    @Deprecated
    public boolean setDarkStatusIcon(Activity activity, boolean darkmode) {
        boolean result = false;
        try {
            // The vendor checks come first and already apply from API 20. Other devices need API
            // 23 for the standard flag and otherwise return false. isMiui runs before
            // setMiuiDarkMode and fills in the cached version that method reads.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (isMiui(activity.getApplicationContext())) {
                    result = setMiuiDarkMode(activity,darkmode);
                } else if (isMeizu(activity.getApplicationContext())) {
                    result = setMeizuDarkMode(activity,darkmode);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decorView = activity.getWindow().getDecorView();
                    if (darkmode) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}
