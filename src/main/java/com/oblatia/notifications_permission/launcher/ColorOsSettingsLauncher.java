/*
 * Opens a fixed notification-management activity in another package by explicit component. It
 * passes this app's package name as "pkg_name" and the given app name as "app_name".
 */
package com.oblatia.notifications_permission.launcher;

import android.content.Context;
import android.content.Intent;

public class ColorOsSettingsLauncher extends BaseSettingsLauncher{

    private static final String PACKAGE_NAME = "com.coloros.notificationmanager";
    private static final String ACTIVITY_NAME = "com.coloros.notificationmanager.AppDetailPreferenceActivity";

    @Override
    public boolean launchSettings(Context context, String appName) {
        boolean launched = false;
        try {
            Intent intent = createIntent();
            intent.setClassName(PACKAGE_NAME, ACTIVITY_NAME);
            intent.putExtra("pkg_name", context.getPackageName());
            intent.putExtra("app_name", appName);
            context.startActivity(intent);
            // Reached only if startActivity did not throw. When the component is missing on the
            // device, the exception is printed and the false result lets NotificationPermission
            // fall back.
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }
}
