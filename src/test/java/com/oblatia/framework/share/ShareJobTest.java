package com.oblatia.framework.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.app.common.share.ShareListeners;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.share.ui.ShareListDialog;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.ui.common.ObjectCallback;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A page's "share/do" call: the share page takes the channel the page names and hands it that channel's message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void smsShareSendsTheContentWithTheLink() throws Exception {
        String link = TestApp.server().url() + "/m/help";
        Activity page = sharePage(6, link);
        TestApp.idle(1);
        Intent sms = started(page);
        assertNotNull("the SMS channel sent nothing", sms);
        assertEquals("快来看看" + link, sms.getStringExtra("sms_body"));
        // the share sdk's background thread (ThreadHelper) ends once its task has run
        TestApp.waitFor(() -> !shareThreadAlive());
        assertFalse("the share's background thread stays alive", shareThreadAlive());
    }

    private static boolean shareThreadAlive() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("umengsocial"));
    }

    /** Weibo has no app key here: the share fails, the page hands the failure on and closes over the app. */
    @Test
    public void weiboShareFailsAndClosesThePage() throws Exception {
        List<Object> results = new ArrayList<>();
        ObjectCallback listener = results::add;
        ShareListeners.getInstance().addListener(listener);
        try {
            Activity page = sharePage(1, TestApp.server().url() + "/m/help");
            TestApp.waitFor(page::isFinishing);
            assertTrue("the share page stays open", page.isFinishing());
            assertEquals(Arrays.asList((Object) "{\"type\":1,\"success\":0}"), results);
        } finally {
            ShareListeners.getInstance().removeListener(listener);
        }
    }

    /** Without a channel the share page shows the share list at the bottom of the screen: every channel inside it; 取消 closes it and the page. */
    @Test
    public void shareListShowsEveryChannelAtTheBottom() throws Exception {
        Activity page = sharePage(0, TestApp.server().url() + "/m/help");
        ShareListDialog list = (ShareListDialog) ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        assertEquals(Gravity.BOTTOM, list.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);
        TestApp.dialogScreenshot(page, list, "share-list.png");
        ViewGroup channels = list.findViewById(R.id.ll_top_share);
        assertEquals(6, channels.getChildCount());
        for (int i = 0; i < channels.getChildCount(); i++) {
            assertTrue("channel " + i, TestApp.inWindow(channels.getChildAt(i)));
        }
        assertTrue(TestApp.inWindow(list.findViewById(R.id.dialog_share_cancel)));
        list.findViewById(R.id.dialog_share_cancel).performClick();
        assertFalse(list.isShowing());
        assertTrue(page.isFinishing());
    }

    /** From the share list, 微信好友 without WeChat installed says so and closes the page. */
    @Test
    public void wechatFromTheShareListWithoutWechatSaysSo() throws Exception {
        Activity page = sharePage(0, TestApp.server().url() + "/m/help");
        ViewGroup channels = ShadowDialog.getLatestDialog().findViewById(R.id.ll_top_share);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (channels.getChildAt(i).getTag() == ShareType.WX_FRIENDS) {
                channels.getChildAt(i).performClick();
            }
        }
        TestApp.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView toast = window.findViewById(R.id.tvToast);
            if (toast != null && window.getParent() != null) {
                assertEquals("未安装微信", toast.getText().toString());
                TestApp.screenshot(window, "share-no-wechat.png");
                return;
            }
        }
        throw new AssertionError("no toast shows");
    }

    /** Starts the app, has a page call "share/do" for the channel {@code type} and opens the share page it asks for. */
    private static Activity sharePage(int type, String link) throws Exception {
        MainActivity main = TestApp.start();
        JSONObject params = new JSONObject().put("type", type).put("title", "好物").put("content", "快来看看")
                .put("fromURL", link);
        UiInterpreter.getInstance().dispatch("oblatia:///share/do?params=" + WebViewUrlUitl.base64UrlEncode(params.toString()));
        TestApp.idle(1);
        Intent share = started(main);
        assertNotNull("share/do started nothing", share);
        // the share page is found by its action, as Android finds it
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertNotNull("no activity takes " + share.getAction(), target);
        assertEquals(TranscultShareActivity.class.getName(), target.activityInfo.name);
        return TestApp.open(share.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
