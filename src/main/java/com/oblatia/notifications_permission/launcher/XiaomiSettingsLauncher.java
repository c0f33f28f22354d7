/*
 * Opens a nested Settings activity inside the system settings package; the $ separates the outer
 * and inner class in the binary class name. It passes the app name as "appName" and this app's
 * package name as "packageName".
 */
package com.oblatia.notifications_permission.launcher;

import android.content.Context;
import android.content.Intent;

public class XiaomiSettingsLauncher extends BaseSettingsLauncher {

    private static final String PACKAGE_NAME = "com.android.settings";
    private static final String ACTIVITY_NAME = "com.android.settings.Settings$NotificationFilterActivity";

    @Override
    public boolean launchSettings(Context context, String appName) {
        boolean launched = false;
        try {
            Intent intent = createIntent();
            intent.setClassName(PACKAGE_NAME, ACTIVITY_NAME);
            intent.putExtra("appName", appName);
            intent.putExtra("packageName", context.getPackageName());
            context.startActivity(intent);
            // Any exception from building or starting the intent is printed, and the method
            // returns false.
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }
}
