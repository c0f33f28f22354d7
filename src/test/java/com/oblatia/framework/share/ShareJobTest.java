package com.oblatia.framework.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.oblatia.app.common.share.ShareListeners;
import com.oblatia.dilutions.UiInterpreter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A page's "share/do" call: the share page takes the channel the page names and hands it that channel's message. */
@RunWith(RobolectricTestRunner.class)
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
