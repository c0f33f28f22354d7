package com.oblatia.framework.ui.statusbar;

import java.util.List;
import java.util.Map;

/**
 * The app's status bar settings that StatusBarController applies to each activity.
 */
public interface StatusBarProvider {
    /**
     * The default status bar color.
     */
    int getStatusBarColor();

    /**
     * The color used below Android 6 instead of the default (0: use the default color).
     */
    int getStatusBarFlags();

    /**
     * Whether activities get a colored bar with dark or light icons at all.
     */
    boolean isDarkModeSupported();

    /**
     * Activities (full class names) that are left alone.
     */
    List<String> getWhitelist();

    /**
     * Colors per activity (simple or full class name).
     */
    Map<String, Integer> getActivityColors();

    /**
     * Dark icons per activity (simple or full class name).
     */
    Map<String, Boolean> getActivityDarkModes();
}
