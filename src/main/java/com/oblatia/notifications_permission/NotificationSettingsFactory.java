/*
 * Picks the SettingsLauncher for the running device by comparing Build.MANUFACTURER, ignoring
 * case, against two maker names. The first name gives ColorOsSettingsLauncher, the second gives
 * XiaomiSettingsLauncher, and any other value gives GenericSettingsLauncher.
 */
package com.oblatia.notifications_permission;

import android.os.Build;

import com.oblatia.notifications_permission.launcher.ColorOsSettingsLauncher;
import com.oblatia.notifications_permission.launcher.GenericSettingsLauncher;
import com.oblatia.notifications_permission.launcher.SettingsLauncher;
import com.oblatia.notifications_permission.launcher.XiaomiSettingsLauncher;

public class NotificationSettingsFactory {

    public static SettingsLauncher create() {

        return Build.MANUFACTURER.equalsIgnoreCase("oppo")
                ? new ColorOsSettingsLauncher()
               : Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                ? new XiaomiSettingsLauncher()
                : new GenericSettingsLauncher();
    }
}
