package com.quasalia.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;

import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** MainActivity's update check at start: the stand-in's release against the app's version (1.0). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateCheckJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void newerReleaseShowsTheUpdateDialog() throws Exception {
        Map<String, Object> release = TestApp.server().data("release");
        Object was = release.put("VersionName", "1.2.0");
        try {
            MainActivity main = TestApp.start();
            TestApp.waitFor(() -> updateDialog() != null);
            assertNotNull(updateDialog());
            TestApp.dialogScreenshot(main, updateDialog(), "update-dialog.png");
        } finally {
            release.put("VersionName", was);
        }
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() {
        TestApp.start();
        assertNull(updateDialog());
    }

    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                ShadowAlertDialog s = Shadow.extract(d);
                if (s.getTitle() != null && "发现新版本".contentEquals(s.getTitle())) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }
}
