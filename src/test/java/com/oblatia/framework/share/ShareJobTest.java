package com.oblatia.framework.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's "share/do" call: the share page takes the channel the page names and hands it that channel's message. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void smsShareSendsTheContentWithTheLink() throws Exception {
        MainActivity main = TestApp.start();
        String link = TestApp.server().url() + "/m/help";
        JSONObject params = new JSONObject().put("type", 6).put("title", "好物").put("content", "快来看看")
                .put("fromURL", link);
        UiInterpreter.getInstance().dispatch("oblatia:///share/do?params=" + WebViewUrlUitl.base64UrlEncode(params.toString()));
        TestApp.idle(1);
        Intent share = started(main);
        assertNotNull("share/do started nothing", share);
        // the share page is found by its action, as Android finds it
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertNotNull("no activity takes " + share.getAction(), target);
        assertEquals(TranscultShareActivity.class.getName(), target.activityInfo.name);
        Activity page = TestApp.open(share.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        TestApp.idle(1);
        Intent sms = started(page);
        assertNotNull("the SMS channel sent nothing", sms);
        assertEquals("快来看看" + link, sms.getStringExtra("sms_body"));
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
