package com.oblatia.framework.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.dialog.LoadingDialog;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The web container: the route "/web" opens WebViewActivity on the page it names, and a protocol URI that the page
 * calls through its "tlsj" bridge reaches its handler; the page's name (topbar/title) shows in its title bar; a value
 * the page stores (map/set) comes back to it (map/get); a picture the page saves (album/save) is downloaded into the
 * album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebContainerJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void webRouteOpensThePageAndThePageCallsAProtocol() throws Exception {
        MainActivity main = TestApp.start();
        String page = TestApp.server().url() + "/m/help";
        UiInterpreter.getInstance().dispatch("oblatia:///web?url=" + Uri.encode(page));
        TestApp.idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the route started nothing", next);
        WebViewActivity web = TestApp.open(next);
        WebView view = (WebView) web.webViewFragment.mWebView.getView();
        TestApp.idle(1);
        assertEquals(page, web.webViewFragment.mUrl);

        WebViewJs bridge = (WebViewJs) shadowOf(view).getJavascriptInterface("tlsj");
        bridge.callURIBridge("{\"path\":\"push/system\",\"params\":\"{}\"}");
        TestApp.idle(1);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the protocol reached no handler", settings);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());

        // the page names itself: its title bar shows the name
        bridge.callURIBridge("{\"path\":\"topbar/title\",\"params\":{\"title\":\"帮助中心\"}}");
        TestApp.idle(1);
        TextView title = (TextView) web.findViewById(R.id.web_tv_title);
        assertEquals("帮助中心", title.getText().toString());
        TestApp.screenshot(web, "web-container.png");
        TestApp.assertInWindow(web.findViewById(R.id.rl_custom_title_bar), title, web.findViewById(R.id.pull_scrollview));
    }

    @Test
    public void aPageStoresAValueAndReadsItBack() {
        WebView view = openPage();
        WebViewJs bridge = (WebViewJs) shadowOf(view).getJavascriptInterface("tlsj");
        bridge.callURIBridge("{\"path\":\"map/set\",\"params\":\"{\\\"coupon\\\":\\\"A12\\\"}\"}");
        TestApp.idle(1);
        bridge.callURIBridge("{\"path\":\"map/get\",\"params\":\"{\\\"keys\\\":[\\\"coupon\\\"]}\"}");
        TestApp.idle(1);
        // the value goes back to the page's bridge script as the answer of map/get
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"methodName\":\"map\\/get\"") && answer.contains("\"data\":{\"coupon\":\"A12\"}"));
        // it waits for the bridge that it calls, not for another name
        assertTrue(answer, answer.contains("OblaTiaJSBridge.handleMessageFromNative(result)};if(window.OblaTiaJSBridge){func()}"));
    }

    @Test
    public void aPageSavesAPictureToTheAlbum() throws Exception {
        WebViewJs bridge = (WebViewJs) shadowOf(openPage()).getJavascriptInterface("tlsj");
        // the user allows the camera and storage the page asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        String picture = TestApp.server().url() + "/img/banner-21-750x200.png";
        bridge.callURIBridge("{\"path\":\"album/save\",\"params\":\"{\\\"images\\\":[\\\"" + picture + "\\\"]}\"}");
        // the app's downloader stores it in the album's Pictures folder
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures");
        FilenameFilter saved = (dir, name) -> name.endsWith("banner-21-750x200.png");
        TestApp.waitFor(() -> album.list(saved) != null && album.list(saved).length == 1);
        Bitmap stored = BitmapFactory.decodeFile(album.listFiles(saved)[0].getPath());
        assertEquals(750, stored.getWidth());
        assertEquals(200, stored.getHeight());
    }

    @Test
    public void aLoadingThePageShowsTwiceClosesWithItsHide() {
        WebViewJs bridge = (WebViewJs) shadowOf(openPage()).getJavascriptInterface("tlsj");
        // the page shows its loading twice, then hides it: no loading stays over the page
        bridge.callURIBridge("{\"path\":\"toast/show\",\"params\":\"{\\\"text\\\":\\\"加载中\\\",\\\"loading\\\":true}\"}");
        bridge.callURIBridge("{\"path\":\"toast/show\",\"params\":\"{\\\"text\\\":\\\"加载中\\\",\\\"loading\\\":true}\"}");
        TestApp.idle(1);
        bridge.callURIBridge("{\"path\":\"toast/hide\",\"params\":\"{}\"}");
        TestApp.idle(1);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading stays open", dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void cancellingADownloadOnMobileDataKeepsThePage() {
        WebView view = openPage();
        // off wi-fi the app asks before a download the page offers; the user cancels
        shadowOf(view).getDownloadListener().onDownloadStart(TestApp.server().url() + "/app.apk", "", "", "application/vnd.android.package-archive", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancle).performClick();
        TestApp.idle(1);
        assertFalse("the page closed", ((Activity) view.getContext()).isFinishing());
    }

    /** A caller opens a page with its host shown over it and no bottom bar: the pull header names the host. */
    @Test
    public void aPageOpenedWithItsHostShowsTheHost() {
        TestApp.start();
        WebViewParams params = WebViewParams.newBuilder().withUrl(TestApp.server().url() + "/m/help").withShowHeaderHost(true).build();
        WebViewActivity web = TestApp.open(WebViewActivity.getIntent(RuntimeEnvironment.getApplication(), params));
        TestApp.idle(1);
        assertTrue("the host is not shown", web.webViewFragment.pull_scrollview.isShowHost());
    }

    /** The page asks to go back to the top (goback/top): the pages above the first one close. */
    @Test
    public void aPageGoesBackToTheTopAndClosesItself() {
        // the page tracker that the app's init makes once per process watches an earlier test's Application (Robolectric
        // keeps statics from test to test): this test's app makes its own, as a new process would
        ReflectionHelpers.setStaticField(ProtocolUIManager.class, "instance", null);
        ProtocolUIManager.getInstance();
        WebView view = openPage();
        WebViewJs bridge = (WebViewJs) shadowOf(view).getJavascriptInterface("tlsj");
        bridge.callURIBridge("{\"path\":\"goback/top\",\"params\":\"{}\"}");
        TestApp.idle(1);
        // the pages above the first one close
        assertTrue("the page stays open", ((Activity) view.getContext()).isFinishing());
    }

    /** Turned (recreated), the page shows one web view, the one the screen works with. */
    @Test
    public void aTurnedPageShowsOneWebView() {
        MainActivity main = TestApp.start();
        UiInterpreter.getInstance().dispatch("oblatia:///web?url=" + Uri.encode(TestApp.server().url() + "/m/help"));
        TestApp.idle(1);
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestApp.idle(1);
        page.recreate();
        TestApp.idle(1);
        ViewGroup container = (ViewGroup) page.get().findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        assertSame(page.get().webViewFragment.getView(), container.getChildAt(0));
    }

    /** The page asks through its bridge ("request") for an address that cannot be requested: the page gets a failure answer. */
    @Test
    public void aPageRequestThatFailsStillAnswersThePage() throws Exception {
        WebView view = openPage();
        WebViewJs bridge = (WebViewJs) shadowOf(view).getJavascriptInterface("tlsj");
        bridge.callURIBridge("{\"path\":\"request\",\"params\":{\"url\":\"" + TestApp.server().url() + "/v2/my orders\",\"method\":\"GET\"}}");
        TestApp.waitFor(() -> shadowOf(view).getLastLoadedUrl().contains("\"methodName\":\"request\""));
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"methodName\":\"request\"") && answer.contains("\"code\":-1"));
    }

    /** Starts the app and opens a page in the web container by its route; returns the page's WebView. */
    private static WebView openPage() {
        MainActivity main = TestApp.start();
        UiInterpreter.getInstance().dispatch("oblatia:///web?url=" + Uri.encode(TestApp.server().url() + "/m/help"));
        TestApp.idle(1);
        WebViewActivity web = TestApp.open(shadowOf(main).getNextStartedActivity());
        TestApp.idle(1);
        return (WebView) web.webViewFragment.mWebView.getView();
    }
}
