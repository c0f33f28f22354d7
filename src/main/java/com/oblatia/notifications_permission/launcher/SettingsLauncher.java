package com.oblatia.notifications_permission.launcher;

import android.content.Context;

public interface SettingsLauncher {

    /**
     * Opens a settings screen where the user can turn on the app's notifications.
     * Returns true when the screen was started.
     */
    boolean launchSettings(Context context, String appName);
}
