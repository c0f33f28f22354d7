/*
 * Reports whether the app may post notifications through NotificationManagerCompat, and opens a
 * notification settings screen by trying up to three launchers in turn. The first is the one
 * NotificationSettingsFactory picks for the device, then GenericSettingsLauncher, then
 * BaseSettingsLauncher.
 */
package com.oblatia.notifications_permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.oblatia.notifications_permission.launcher.BaseSettingsLauncher;
import com.oblatia.notifications_permission.launcher.GenericSettingsLauncher;
import com.oblatia.notifications_permission.launcher.SettingsLauncher;

public class NotificationPermission {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context, String appName) {

        SettingsLauncher launcher = NotificationSettingsFactory.create();
        boolean launched = launcher.launchSettings(context, appName);

        // fall back to the generic launcher (unless it was already tried), then to the base one
        if (!launched) {
            if (!(launcher instanceof GenericSettingsLauncher)) {
                launched = new GenericSettingsLauncher().launchSettings(context, appName);
            }
        }

        if (!launched) {
            // Last resort. Its result is not checked, so this method gives the caller no sign of
            // whether any screen opened.
            new BaseSettingsLauncher().launchSettings(context ,appName);
        }

    }
}
