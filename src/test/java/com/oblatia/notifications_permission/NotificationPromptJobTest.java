package com.oblatia.notifications_permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.app.common.notification.NotificationsDialog;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.ui.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The page's "/push/system" protocol opens the notification settings page of the device's make; a start with the app's
 * notifications off shows the prompt to turn them on (NotificationsHelper.tryShowOnStart), once, from the second start,
 * with its text and its two buttons in the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void aStartWithNotificationsOffShowsThePromptOnce() throws Exception {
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
        MainActivity main = TestApp.start();
        assertEquals(1, prompts());
        // it shows its text and both buttons inside the window; a tap on its text, or outside it, neither opens the
        // settings nor closes it; its close button closes it
        NotificationsDialog prompt = prompt();
        View text = TestApp.viewWithText(prompt.getWindow().getDecorView(), "打开通知，第一时间收到特卖、降价和返利消息");
        assertTrue(TestApp.inWindow(text));
        assertTrue(TestApp.inWindow(prompt.findViewById(R.id.go_setting)));
        assertTrue(TestApp.inWindow(prompt.findViewById(R.id.notification_close_btn)));
        TestApp.dialogScreenshot(main, prompt, "notification-prompt.png");
        tap(prompt, text);
        prompt.getWindow().getDecorView().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, -20, -20));
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(prompt, prompt.findViewById(R.id.notification_close_btn));
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.start();
        // shown once: the next start shows none
        assertEquals(1, prompts());
    }

    private static NotificationsDialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NotificationsDialog && dialog.isShowing()) {
                return (NotificationsDialog) dialog;
            }
        }
        throw new AssertionError("no notification prompt shows");
    }

    /** A finger's tap at the middle of {@code view}, through the dialog's window. */
    private static void tap(Dialog dialog, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        dialog.getWindow().getDecorView().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        dialog.getWindow().getDecorView().dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        TestApp.idle(1);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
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
