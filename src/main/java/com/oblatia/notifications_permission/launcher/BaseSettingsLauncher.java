package com.oblatia.notifications_permission.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class BaseSettingsLauncher implements SettingsLauncher {

    /**
     * The last resort: the system's application details page of this app.
     */
    @Override
    public boolean launchSettings(Context context, String appName) {
        boolean launched = false;
        try {
            Intent intent = createIntent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launched;
    }

    protected Intent createIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
