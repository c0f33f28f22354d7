package com.quasalia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewJs;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.talvotix.utils.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The door switches: ConfigsService, started by the app, fetches them from the server, and a page that asks for one
 * ("/door" through its bridge) gets what the server serves, again after the server turns it off and the network returns.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void aPageReadsTheSwitchTheServerServes() throws Exception {
        MainActivity main = TestApp.start();
        // the network is up: Android hands its sticky state to ConfigsService's receiver as it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.runServices();

        String page = TestApp.server().url() + "/m/help";
        UiInterpreter.getInstance().dispatch("oblatia:///web?url=" + Uri.encode(page));
        TestApp.idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        WebViewActivity web = TestApp.open(next);
        WebView view = (WebView) web.webViewFragment.mWebView.getView();
        TestApp.idle(1);
        String on = askDoor(view);
        assertTrue(on, on.contains("\"status\":true"));

        Map<String, Object> door = TestApp.server().dataList("doors").get(0);
        door.put("status", false);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestApp.waitFor(() -> !com.oblatia.app.common.door.Door.getBooleanOrDefault(main, "DisableHttpDNS", true));
            String off = askDoor(view);
            assertTrue(off, off.contains("\"status\":false"));
        } finally {
            door.put("status", true);
        }
    }

    /**
     * With the network up, ConfigsService also fetches the bottom-menu config: it keeps the server's key for it, and the
     * served config has no "plan", yet the sections read after it (here tabTopTitle) are stored all the same.
     */
    @Test
    public void theServiceFetchesTheBottomMenuConfigAndAppliesTheSectionsAfterAMissingPlan() throws Exception {
        MainActivity main = TestApp.start();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.runServices();
        TestApp.waitFor(() -> !Session.newInstance(main).getNinePointNineTitle().isEmpty());
        assertEquals("bm-1", Session.newInstance(main).getBottomMenuKey());
        assertEquals("9.9包邮", Session.newInstance(main).getNinePointNineTitle());
    }

    /** The page asks for the DisableHttpDNS switch; the answer the app hands back to the page. */
    private static String askDoor(WebView view) {
        WebViewJs bridge = (WebViewJs) shadowOf(view).getJavascriptInterface("tlsj");
        bridge.callURIBridge("{\"path\":\"door\",\"params\":\"{\\\"key\\\":\\\"DisableHttpDNS\\\"}\"}");
        TestApp.idle(1);
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("DisableHttpDNS"));
        return answer;
    }
}
