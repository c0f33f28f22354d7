package com.quavolix.wukong;

import static org.junit.Assert.assertTrue;

import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** J38: a tap in a page is traced by the Anna hook's WuKong receiver, batched and uploaded to the statistics stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnalyticsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void tapIsTracedAndUploaded() throws Exception {
        MainActivity main = TestApp.start();
        LoginActivity login = TestApp.open(LoginActivity.newIntent(main));
        login.findViewById(R.id.tvForgetPswd).performClick();

        // the event is kept for the batch upload, which the sync timer sends (every 20 s)
        String uploaded = "";
        for (long end = System.currentTimeMillis() + 45_000; System.currentTimeMillis() < end
                && !uploaded.contains("LoginActivity"); ) {
            TestApp.idle(1);
            uploaded = get("/standin/ga?path=/whmd");
        }
        assertTrue(uploaded, uploaded.contains("LoginActivity"));
        assertTrue(uploaded, uploaded.contains("tvForgetPswd") || uploaded.contains("TextView"));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(TestApp.server().url() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
