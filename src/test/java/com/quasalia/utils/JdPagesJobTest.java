package com.quasalia.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dalvatia.JsInterface;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * A page's AndroidApi.openApp call for a JD link shows the shop pop-up, which after its countdown hands the
 * link to Kepler (a stand-in without the JD app) and closes when Kepler reports no JD app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JdPagesJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void openAppHandsTheJdLinkToKepler() {
        MainActivity main = TestApp.start();
        TestApp.acceptProtocol();
        WebView web = main.findViewById(R.id.web_hook);
        JsInterface api = (JsInterface) shadowOf(web).getJavascriptInterface("AndroidApi");
        String link = "https://item.m.jd.com/product/100012043978.html";

        api.openApp("{\"link\":\"" + link + "\",\"userId\":\"u42\",\"mallCode\":\"360buy\",\"yongjinRate\":\"5%\","
                + "\"mallIcon\":\"\"}", "onOpened");
        TestApp.idle(1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        TestApp.idle(3);
        boolean reached = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KeplerApiManager")) {
            reached |= item.msg.startsWith("openJDUrlPage " + link);
        }
        assertTrue(reached);
        assertTrue(!popup.isShowing());
    }
}
