package com.dalvatia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.talvotix.view.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelTabsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void brandTabLoadsItsPage() throws Exception {
        MainActivity main = TestApp.start();
        Activity tab = TestApp.openTab(main, 2);
        TestApp.waitFor(() -> TestApp.find(tab.getWindow().getDecorView(), LoadingView.class).getWebViewUrl() != null);
        // the page the tab's WebView was given (Robolectric's WebView loads nothing), kept by its loading view for a retry
        String page = TestApp.find(tab.getWindow().getDecorView(), LoadingView.class).getWebViewUrl();
        assertTrue(page, page.startsWith(TestApp.server().url() + "/home/catetory"));
    }
}
