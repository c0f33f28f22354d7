package com.oblatia.notifications_permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oblatia.app.common.notification.NotificationsDialog;
import com.oblatia.dilutions.UiInterpreter;
import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The page's "/push/system" protocol opens the notification settings page of the device's make; a start with the app's
 * notifications off shows the prompt to turn them on (NotificationsHelper.tryShowOnStart), once, from the second start.
 */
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

    @Test
    public void aStartWithNotificationsOffShowsThePromptOnce() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        TestApp.start();
        // the first start counts itself only
        assertEquals(0, prompts());
        shadowOf(manager).setNotificationsEnabled(true);
        TestApp.start();
        // notifications on: no prompt
        assertEquals(0, prompts());
        shadowOf(manager).setNotificationsEnabled(false);
        TestApp.start();
        assertEquals(1, prompts());
        TestApp.start();
        // shown once: the next start shows none
        assertEquals(1, prompts());
    }

    private static int prompts() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof NotificationsDialog ? 1 : 0;
        }
        return count;
    }

    private static Intent open() {
        UiInterpreter.getInstance().dispatch("oblatia:///push/system");
        TestApp.idle(1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
