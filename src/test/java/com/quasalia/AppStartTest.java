package com.quasalia;

import static org.junit.Assert.assertEquals;

import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: QuasaliaApplication, then SplashActivity as the launcher opens it, following the intents the
 * app sends until MainActivity shows the tabs of the server's tab config. Saves target/start-main.png.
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
        TestApp.waitFor(() -> TestApp.tabs(main).size() == 7);
        // the stand-in's data file lists seven tabs; without a config MainActivity would build its four fallback tabs
        assertEquals(7, TestApp.tabs(main).size());
        TestApp.screenshot(main, "start-main.png");
    }
}
