package com.oblatia.notifications_permission.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class GenericSettingsLauncher extends BaseSettingsLauncher {

    /**
     * The system's notification settings page of this app.
     */
    @Override
    public boolean launchSettings(Context context, String appName) {
        boolean launched = false;
        try {
            Intent intent = createIntent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }
}
