package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.api.ApiConfig;
import com.quasalia.ui.MainActivity;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The "签到赚积分" push (message type 7) opens the points page for the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarnPointsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void pointsPushOpensThePointsPage() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000001");
        shadowOf(main).clearNextStartedActivities();

        Intent push = new Intent(main, MainActivity.class).putExtra("push_msg", "{\"messageType\":\"7\"}");
        main.onNewIntent(push);
        TestApp.idle(1);
        ZenJiFenActivity points = TestApp.open(shadowOf(main).getNextStartedActivity());
        TestApp.idle(1);
        TestApp.assertInWindow(points.findViewById(R.id.rlTopBar), points.findViewById(R.id.mFramWebview));

        Session session = Session.newInstance(main);
        // the page the screen loads in its web view
        String url = points.webLink;
        assertEquals(ApiConfig.getInstance().getSignPointsUrl(session.getToken(), session.getUserId()), url);
        String page = TestApp.fetch(url);
        assertTrue(page, page.contains(" 金币</h1>"));

        // a failed load shows the loading view's failed state; its retry button loads the page again, and the page shows
        WebView web = TestApp.find(points.findViewById(R.id.mFramWebview), WebView.class);
        LoadingView loading = TestApp.find(points.getWindow().getDecorView(), LoadingView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        TestApp.idle(1);
        assertEquals(LoadingView.STATE_LOAD_FAILED, loading.getLoadingViewStatus());
        loading.findViewById(R.id.btn_refrush).performClick();
        TestApp.idle(1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** A copy link whose text ends in a bare "%" (no escape after it) leaves the points page open. */
    @Test
    public void aCopyLinkWithABarePercentKeepsThePageOpen() throws Exception {
        MainActivity main = TestApp.start();
        Session session = Session.newInstance(main);
        String url = ApiConfig.getInstance().getSignPointsUrl(session.getToken(), session.getUserId());
        ZenJiFenActivity points = TestApp.open(new Intent(main, ZenJiFenActivity.class).putExtra("web_link", url));
        TestApp.idle(1);
        WebView web = TestApp.find(points.findViewById(R.id.mFramWebview), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = TestApp.server().url() + "/invite?copy&txt=%E8%BF%94%E5%88%A910%";
        client.onPageStarted(web, link, null);
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertFalse(points.isFinishing());
    }

    /** A copy link's text with a "%" and a "+" in it is copied as the page wrote it. */
    @Test
    public void aCopyLinkCopiesItsText() throws Exception {
        MainActivity main = TestApp.start();
        Session session = Session.newInstance(main);
        String url = ApiConfig.getInstance().getSignPointsUrl(session.getToken(), session.getUserId());
        ZenJiFenActivity points = TestApp.open(new Intent(main, ZenJiFenActivity.class).putExtra("web_link", url));
        TestApp.idle(1);
        WebView web = TestApp.find(points.findViewById(R.id.mFramWebview), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                TestApp.server().url() + "/invite?copy&txt=" + Uri.encode("满100减20%+包邮"));
        ClipboardManager clipboard = (ClipboardManager) points.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("满100减20%+包邮", String.valueOf(clipboard.getText()));
    }
}
