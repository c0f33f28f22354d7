package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvatia.TenPictureDetailActivity;
import com.quasalia.TestApp;
import com.quasalia.ui.account.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J21: a logged-out user's tap on a find entry asks for the login first, and the entry opens once the login answers.
 * (Apart from FindTabJobTest: the app's session outlives a test within a process, and this one starts logged out.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindEntryLoginJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void aLoggedOutTapLogsInFirstAndThenOpensTheEntry() throws Exception {
        MainActivity main = TestApp.start();
        Activity find = TestApp.openTab(main, 6);
        TestApp.waitFor(() -> TestApp.viewWithText(find, "十图") != null);
        TestApp.tap(find, "十图");
        Intent asked = shadowOf(find).getNextStartedActivity();
        Activity login = TestApp.open(asked);
        assertEquals(LoginActivity.class, login.getClass());
        TestApp.loginWithCodeOn(login, "13800000021");
        shadowOf(find).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(TenPictureDetailActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }
}
