package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowserJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    /**
     * The brand tab's page opens a page through the AndroidApi bridge; its top bar's "more" button opens the bottom menu
     * of the configs; the page's file chooser offers the photo choice, whose 取消 answers the page; the page saves
     * an image through the bridge.
     */
    @Test
    public void bridgeOpensAPageThatSavesAnImage() throws Exception {
        MainActivity main = TestApp.start();
        // back from the background, the app fetches its configs, with the web pages' bottom menus
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        Activity tab = TestApp.openTab(main, 2);
        TestApp.idle(2);
        String festival = TestApp.server().url() + "/page/festival";
        bridge(tab).aboutBlank(festival, 0, 0, "", "cb");
        TestApp.idle(1);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(BrowerActivity.class.getName(), next.getComponent().getClassName());
        Activity browser = TestApp.open(next);
        TestApp.idle(2);
        assertEquals(festival, TestApp.pageOf(browser));
        // the script the app runs at the page's end finds no menu type in the page: the pages' default menu
        WebView web = TestApp.find(browser.getWindow().getDecorView(), WebView.class);
        ((WebShareBridge) shadowOf(web).getJavascriptInterface("DOCUMENT")).setBottomMenuType("");
        TestApp.idle(1);
        TestApp.screenshot(browser, "browser.png");
        // the page shows with no loading view over it, and a tap reaches it
        com.talvotix.view.LoadingView loading = TestApp.find(browser.getWindow().getDecorView(), com.talvotix.view.LoadingView.class);
        assertFalse(loading.isShown());
        assertTrue(TestApp.tapReachesPage(browser, web));
        TestApp.assertInWindow(browser.findViewById(R.id.rlTopBar), browser.findViewById(R.id.mTopBarBack),
                browser.findViewById(R.id.mTopBarRight), browser.findViewById(R.id.mFramWebview));
        // the page's file chooser (a tap on its file field) asks for a photo in rows a finger hits; 取消 closes the
        // choice and answers the page with none
        Object[] answer = {"none yet"};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, null);
        TestApp.idle(1);
        Dialog pick = ShadowDialog.getLatestDialog();
        TestApp.dialogScreenshot(browser, pick, "photo-pick.png");
        View cancel = null;
        for (String item : new String[] {"拍照", "从相册选择", "取消"}) {
            cancel = TestApp.viewWithText(pick.getWindow().getDecorView(), item);
            assertTrue(item, cancel != null && TestApp.inWindow(cancel));
            assertTrue(item + " " + cancel.getHeight() + "px", cancel.getHeight() >= 48 * browser.getResources().getDisplayMetrics().density);
        }
        TestApp.touch(pick.getWindow().getDecorView(), cancel);
        TestApp.idle(1);
        assertFalse(pick.isShowing());
        assertNull(answer[0]);
        browser.findViewById(R.id.mTopBarRight).performClick();
        TestApp.idle(1);
        Dialog menu = ShadowDialog.getLatestDialog();
        TestApp.dialogScreenshot(browser, menu, "browser-menu.png");
        for (String item : new String[] {"分享到", "朋友圈", "微信", "微博", "奖励规则", "刷新", "举报", "复制链接", "取消"}) {
            View view = TestApp.viewWithText(menu.getWindow().getDecorView(), item);
            assertTrue(item, view != null && TestApp.inWindow(view));
        }

        // a normal permission, which Android grants at install
        shadowOf(browser.getApplication()).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        bridge(browser).saveImage(TestApp.server().url() + "/img/ad-2-600x800.png", "saved");
        TestApp.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        // a page that fails to load (the WebView starts it, then reports the error) shows the loading view's failed
        // state, with its retry button
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, festival, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", festival);
        TestApp.idle(1);
        TestApp.screenshot(browser, "browser-failed.png");
        assertEquals(com.talvotix.view.LoadingView.STATE_LOAD_FAILED, loading.getLoadingViewStatus());
        TestApp.assertInWindow(loading.findViewById(R.id.tv_loading_txt), loading.findViewById(R.id.btn_refrush));
    }

    /** A page asks the bridge for the device's info, from the WebView's bridge thread: its first call has the answer. */
    @Test
    public void theBridgeAnswersDeviceInfoAtTheFirstCall() throws Exception {
        Activity tab = TestApp.openTab(TestApp.start(), 2);
        TestApp.idle(2);
        JsInterface api = bridge(tab);
        String[] answer = {null};
        Thread page = new Thread(() -> answer[0] = api.deviceInfo(""));
        page.start();
        while (page.isAlive()) {
            TestApp.idle(1);
        }
        assertTrue(answer[0], answer[0].contains("\"platform\":\"android\""));
    }

    /** A page's pushFetchData request carries the user's token to the app's server; one naming another host is not sent. */
    @Test
    public void pushFetchDataGoesOnlyToTheAppsHosts() throws Exception {
        Activity tab = TestApp.openTab(TestApp.start(), 2);
        TestApp.idle(2);
        TestApp.login("13800000001", "pass1234");
        String other = TestApp.server().url().replace("127.0.0.1", "localhost") + "/cart/collect";
        bridge(tab).gotoPage("pushFetchData", "{\"type\":\"post\",\"url\":\"" + other + "\",\"params\":\"{}\"}", "cb");
        String own = TestApp.server().url() + "/SQCart/PostSQCartItem";
        bridge(tab).gotoPage("pushFetchData", "{\"type\":\"post\",\"url\":\"" + own + "\",\"params\":\"{}\"}", "cb");
        TestApp.waitFor(() -> TestApp.server().headersOf("/SQCart/PostSQCartItem") != null);
        assertTrue(TestApp.server().headersOf("/SQCart/PostSQCartItem").get("authorization").startsWith("Basic "));
        assertNull(TestApp.server().headersOf("/cart/collect"));
        TestApp.logout();
    }

    /** A page's nativePage opens the screen its action names only within the app, with and without data and extras. */
    @Test
    public void nativePageOpensOnlyTheAppsScreens() throws Exception {
        Activity tab = TestApp.openTab(TestApp.start(), 2);
        TestApp.idle(2);
        String share = "com.oblatia.framework.share.SHOW_TRANSCULT_SHARE_ACTIVITY";
        bridge(tab).nativePage(share, "0", "cb");
        TestApp.idle(1);
        assertEquals(tab.getPackageName(), shadowOf(tab).getNextStartedActivity().getPackage());
        bridge(tab).nativePage(share, "0", "cb", "", TestApp.server().url() + "/page/festival", "{\"from\":\"h5\"}");
        TestApp.idle(1);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(share + " h5", next.getAction() + " " + next.getStringExtra("from"));
        assertEquals(tab.getPackageName(), next.getPackage());
        // an action that no screen of the app takes opens nothing, and the app goes on
        shadowOf(tab.getApplication()).checkActivities(true);
        bridge(tab).nativePage("android.settings.SETTINGS", "0", "cb");
        TestApp.idle(1);
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    private static JsInterface bridge(Activity activity) {
        WebView web = TestApp.find(activity.getWindow().getDecorView(), WebView.class);
        return (JsInterface) shadowOf(web).getJavascriptInterface("AndroidApi");
    }
}
