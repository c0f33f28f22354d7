package com.oblatia.notifications_permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.oblatia.dilutions.UiInterpreter;
import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The page's "/push/system" protocol opens the notification settings page of the device's make. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPromptJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void pushSystemOpensTheSettingsPageForTheMake() {
        TestApp.start();
        String was = Build.MANUFACTURER;
        try {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
            assertEquals("com.android.settings.Settings$NotificationFilterActivity", open().getComponent().getClassName());
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
            assertEquals("com.coloros.notificationmanager", open().getComponent().getPackageName());
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
            Intent generic = open();
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", generic.getAction());
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                    generic.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", was);
        }
    }

    private static Intent open() {
        UiInterpreter.getInstance().dispatch("oblatia:///push/system");
        TestApp.idle(1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
