package com.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar handling for the pages: transparent status bar with a spacer view ("status_bar_fix")
 * in the layout, dark or light status bar icons (MIUI, Flyme, Android 6+), display cutouts.
 */
public class StatusBarUtil {

    /** spacer colour where the icons cannot be made dark: a dark grey the white icons show on */
    private static final int SPACER_DARK_COLOR = 0x66000000;

    public static boolean isMiui() {
        return RomUtil.isMiuiRom();
    }

    public static boolean isMIUI() {
        return RomUtil.isMiuiRom();
    }

    public static boolean isFlyme() {
        return RomUtil.isFlymeRom();
    }

    /**
     * Whether the status bar icons can be switched to dark ones.
     */
    public static boolean canUseDarkIcons() {
        return isMiui() || isFlyme() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // ---------------------------------------------------------------- cutout

    /**
     * Lets the content use the area beside a display cutout (Android P and later).
     */
    public static void setupCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    public static void applyCutoutMode(Activity activity) {
        setupCutout(activity);
    }

    public static void adaptAndroidP(Activity activity) {
        setupCutout(activity);
    }

    public static void prepareStatusBar(Activity activity) {
        setupCutout(activity);
    }

    // ---------------------------------------------------------------- transparent status bar

    /**
     * Makes the status bar transparent and lets the layout draw under it; the page's spacer view
     * takes the status bar's place.
     */
    public static void setupStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Transparent status bar, with dark icons when darkIcons is true.
     */
    public static void setupStatusBar(Activity activity, boolean darkIcons) {
        setupStatusBar(activity);
        setDarkIcons(activity, darkIcons);
    }

    public static void prepareWindow(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public static void initStatusBar(Activity activity) {
        setupStatusBar(activity);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        setupStatusBar(activity, darkIcons);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        setupStatusBar(activity, darkIcons);
    }

    /**
     * translucent true: the layout draws under a transparent status bar; false: the status bar
     * keeps its own place again.
     */
    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        if (activity == null) {
            return;
        }
        if (translucent) {
            setupStatusBar(activity);
        } else {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Sets the status bar colour (Android 5+). statusBarAlpha (0-255) darkens it by drawing black
     * over it with that alpha.
     */
    public static void setStatusBarColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blendAlpha(color, statusBarAlpha));
        if (Color.alpha(color) > 0 && isLightColor(color)) {
            setDarkIcons(activity, true);
        }
    }

    /**
     * Status bar colour for pages whose content sits in a DrawerLayout/CoordinatorLayout: the bar
     * stays transparent and the layouts' own status bar background takes the colour.
     */
    public static void setStatusBarColorWithDrawer(Activity activity, CoordinatorLayout coordinatorLayout,
                                                   DrawerLayout drawerLayout, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(color);
        }
        if (coordinatorLayout != null) {
            coordinatorLayout.setStatusBarBackgroundColor(color);
        }
    }

    /**
     * Makes the first child of the content view fit the system windows, so it starts below the
     * status bar.
     */
    public static void setRootViewFitsSystemWindows(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
                if (root instanceof ViewGroup) {
                    ((ViewGroup) root).setClipToPadding(true);
                }
            }
        }
    }

    /**
     * The window may extend beyond the screen, under status and navigation bar.
     */
    public static void setNoLimitsLayout(Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---------------------------------------------------------------- spacer view

    /**
     * Colours the spacer view that stands in for the status bar: white and see-through where the
     * icons can be dark, else a dark shade so the white icons stay readable. visible true keeps
     * the spacer opaque.
     */
    public static void setupStatusBarView(View spacer, boolean visible) {
        if (spacer == null) {
            return;
        }
        if (canUseDarkIcons()) {
            spacer.setBackgroundColor(Color.WHITE);
            spacer.setAlpha(visible ? 1f : 0f);
        } else {
            spacer.setBackgroundColor(SPACER_DARK_COLOR);
            spacer.setAlpha(1f);
        }
    }

    public static void setStatusBarView(View spacer, boolean visible) {
        setupStatusBarView(spacer, visible);
    }

    public static void setStatusBarFix(View spacer, boolean visible) {
        setupStatusBarView(spacer, visible);
    }

    // ---------------------------------------------------------------- icons

    /**
     * Dark (true) or light (false) status bar icons. Returns whether the system took it.
     */
    public static boolean setDarkIcons(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        boolean done = false;
        if (isMiui()) {
            done = setMiuiDarkIcons(activity.getWindow(), dark);
        } else if (isFlyme()) {
            done = setFlymeDarkIcons(activity.getWindow(), dark);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
            done = true;
        }
        return done;
    }

    private static boolean setMiuiDarkIcons(Window window, boolean dark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int flag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean setFlymeDarkIcons(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    private static int blendAlpha(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(Color.alpha(color) == 0 ? 255 : Color.alpha(color), red, green, blue);
    }
}
