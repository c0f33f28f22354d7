package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvatia.TabNinePointNineActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.MyActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.assistant.NativeSaveMoneyAssistantActivity;
import com.quasalia.ui.main.HomeHybridFeedstActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * The app's start: QuasaliaApplication, then SplashActivity as the launcher opens it, following the intents the
 * app sends until MainActivity shows the tabs of the server's tab config. Saves target/start-main.png with the
 * current tab's screen in the tab frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void startShowsTheTabsOfTheServersTabConfig() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.waitFor(() -> TestApp.tabs(main).size() == 8);
        // the stand-in's data file lists eight tabs; without a config MainActivity would build its four fallback tabs
        assertEquals(8, TestApp.tabs(main).size());
        // EcoInit's eco app-config request (its parameters carry the device's ANDROID_ID) reached the stand-in
        TestApp.waitFor(() -> TestApp.server().hostOf("/tae_config") != null);
        assertNotNull("EcoInit sent no app-config request", TestApp.server().hostOf("/tae_config"));
        TabHost host = main.findViewById(android.R.id.tabhost);
        Activity shown = TestApp.open(shadowOf(TestApp.tabs(main).get(host.getCurrentTab())).getContentAsIntent());
        TestApp.idle(1);
        TestApp.screenshot(main, shown, "start-main.png");
    }

    /**
     * The launcher opens the splash, which shows its picture in the window; without the phone-state permission
     * it first asks for it, and 取消 lets the start go on without it.
     */
    @Test
    public void theSplashShowsItsPictureAndAsksForThePhonePermission() throws Exception {
        TestApp.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView picture = splash.findViewById(R.id.iv_splash);
        assertNotNull(picture.getDrawable());
        TestApp.assertInWindow(picture);
        TestApp.screenshot(splash, "splash.png");
        TestApp.idle(1);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(splash.getString(R.string.permission_tip), ask.getContentView().getText().toString());
        TestApp.dialogScreenshot(splash, ask, "permission-dialog.png");
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        TestApp.idle(5);
        assertNotNull("the start stopped at the permission dialog", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutATabConfigTheFourFallbackTabsEachOpenTheirScreen() throws Exception {
        Map<String, Object> config = TestApp.server().data("tabConfig");
        Object tabs = config.put("TabInfo", new ArrayList<>());
        try {
            TestApp.login("13800000001", "pass1234");
            MainActivity main = TestApp.start();
            TestApp.waitFor(() -> TestApp.tabs(main).size() == 4);
            assertEquals(4, TestApp.tabs(main).size());
            TabHost host = main.findViewById(android.R.id.tabhost);
            Class<?>[] screens = {HomeHybridFeedstActivity.class, NativeSaveMoneyAssistantActivity.class,
                    TabNinePointNineActivity.class, MyActivity.class};
            for (int i = 3; i >= 0; i--) {
                assertEquals(screens[i], TestApp.openTab(main, i).getClass());
                assertEquals(i, host.getCurrentTab());
            }
        } finally {
            TestApp.logout();
            config.put("TabInfo", tabs);
        }
    }
}
