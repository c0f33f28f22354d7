package com.quasalia.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J25: the logged-in user taps the avatar on the mine tab, changes the nickname on the profile screen; the stand-in
 * keeps it, and the profile shows it, also when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void aChangedNicknameIsSavedAndShownAgain() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000077");
        Activity mine = TestApp.openTab(main, 4);
        UserInfoActivity profile = openProfile(mine);

        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        profile.findViewById(R.id.userNichen).performClick();
        instrumentation.callActivityOnPause(profile);
        Activity nick = TestApp.open(shadowOf(profile).getNextStartedActivity());
        TestApp.idle(1);
        ((EditText) nick.findViewById(R.id.userNichenContext)).setText("小橙子");
        nick.findViewById(R.id.mTopBarRight).performClick();
        TestApp.idle(2);
        assertEquals(true, nick.isFinishing());
        instrumentation.callActivityOnResume(profile);
        assertEquals("小橙子", nickShown(profile));

        String token = com.talvotix.utils.Session.newInstance(RuntimeEnvironment.getApplication()).getToken();
        try (java.io.InputStream in = new java.net.URL(TestApp.server().url() + "/my/home?token=" + token).openStream()) {
            assertEquals("小橙子", new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("UserNick"));
        }
        assertEquals("小橙子", nickShown(openProfile(mine)));
    }

    private static UserInfoActivity openProfile(Activity mine) {
        mine.findViewById(R.id.iv_head).performClick();
        UserInfoActivity profile = TestApp.open(shadowOf(mine).getNextStartedActivity());
        TestApp.idle(2);
        return profile;
    }

    private static String nickShown(Activity profile) {
        return ((TextView) profile.findViewById(R.id.userNichenTVContent)).getText().toString();
    }
}
