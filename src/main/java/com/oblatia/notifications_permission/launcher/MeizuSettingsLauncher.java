/*
 * Opens a fixed activity in another package by explicit component, passing only this app's package
 * name under "packageName". The appName argument is not sent.
 */
package com.oblatia.notifications_permission.launcher;

import android.content.Context;
import android.content.Intent;

public class MeizuSettingsLauncher extends BaseSettingsLauncher {

    private static final String PACKAGE_NAME = "com.meizu.safe";
    private static final String ACTIVITY_NAME = "com.meizu.safe.security.AppSecActivity";

    @Override
    public boolean launchSettings(Context context, String appName) {
        boolean launched = false;
        try {
            Intent intent = createIntent();
            intent.setClassName(PACKAGE_NAME, ACTIVITY_NAME);
            intent.putExtra("packageName", context.getPackageName());
            context.startActivity(intent);
            // true means only that startActivity returned. Any exception, such as one for a
            // missing component, is printed and yields false.
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }
}
