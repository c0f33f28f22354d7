package com.quasalia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page where the user grants the app's permissions. */
public class PermissionPageUtil {
    private final Activity activity;

    public PermissionPageUtil(Activity activity) {
        this.activity = activity;
    }

    public void jumpToPermissionPage() {
        open();
    }

    /** Opens the app details page (permissions live there), or the settings home if that fails. */
    public void open() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
