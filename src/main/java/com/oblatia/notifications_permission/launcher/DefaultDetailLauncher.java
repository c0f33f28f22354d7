/*
 * Opens whatever activity was saved through NotificationPrefs, using the stored package and class
 * names as the component. The stored pkg and app key names become the extra keys for this app's
 * package name and the given app name.
 */
package com.oblatia.notifications_permission.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblatia.notifications_permission.NotificationPrefs;

public class DefaultDetailLauncher extends BaseSettingsLauncher{
    @Override
    public boolean launchSettings(Context context, String appName) {
        boolean launched = false;

        // With no class name saved, nothing is configured, so the method returns false without
        // trying to start anything.
        if (TextUtils.isEmpty(NotificationPrefs.getClassName(context)))
            return false;

        try {
            Intent intent = createIntent();
            intent.setClassName(NotificationPrefs.getPackageName(context), NotificationPrefs.getClassName(context));
            intent.putExtra(NotificationPrefs.getPkgName(context), context.getPackageName());
            intent.putExtra(NotificationPrefs.getAppName(context), appName);
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }
}
