package com.oblatia.ecomain.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers per page (activity class) whether today's sale notice has been shown.
 */
public class NotifyUtils {
    private static final String PREFS = "eco_sale_notify";

    public static boolean hasShown(Activity activity) {
        if (activity == null) {
            return true;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(activity.getClass().getName(), false);
    }

    public static void setShown(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(activity.getClass().getName(), true).apply();
    }
}
