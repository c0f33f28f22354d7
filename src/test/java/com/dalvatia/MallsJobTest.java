package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.TestApp;
import com.quasalia.ui.AllStoreActivity;
import com.quasalia.ui.MainActivity;
import com.talvotix.view.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void aMallOfTheListOpensItsDetailPage() throws Exception {
        TestApp.login("13800000001", "pass1234");
        MainActivity main = TestApp.start();
        // the malls tab, the last of the stand-in's tab config
        Activity malls = TestApp.openTab(main, 7);
        assertTrue(malls instanceof AllStoreActivity);
        TestApp.waitFor(() -> TestApp.viewWithText(malls, "唯品会") != null);
        TestApp.tap(malls, "唯品会");
        Intent next = shadowOf(malls).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestApp.open(next);
        TestApp.waitFor(() -> TestApp.texts(detail).contains("唯品会 最高返12%"));
        // the mall's rebate tip shows over its shop page, the stand-in's page for that mall
        assertTrue(TestApp.texts(detail).toString(), TestApp.texts(detail).contains("唯品会 最高返12%"));
        String page = TestApp.find(detail.getWindow().getDecorView(), LoadingView.class).getWebViewUrl();
        assertTrue(page, page.startsWith(TestApp.server().url() + "/mall/Description?mallCode=vip"));
    }
}
