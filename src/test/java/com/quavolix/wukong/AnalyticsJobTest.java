package com.quavolix.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.db.ApmDbFactory;
import com.oblatia.common.apm.db.webperf.ApmJs;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A tap in a page is traced by the Anna hook's WuKong receiver, batched and uploaded to the statistics stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnalyticsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void tapIsTracedAndUploaded() throws Exception {
        MainActivity main = TestApp.start();
        LoginActivity login = TestApp.open(LoginActivity.newIntent(main));
        login.findViewById(R.id.tvForgetPswd).performClick();

        // the event is kept for the batch upload, which the sync timer sends (every 20 s)
        String uploaded = "";
        for (long end = System.currentTimeMillis() + 45_000; System.currentTimeMillis() < end
                && !uploaded.contains("LoginActivity"); ) {
            TestApp.idle(1);
            uploaded = get("/standin/ga?path=/whmd");
        }
        assertTrue(uploaded, uploaded.contains("LoginActivity"));
        assertTrue(uploaded, uploaded.contains("tvForgetPswd") || uploaded.contains("TextView"));
    }

    /** The page timings a web page reports through the ApmJs bridge are stored in the APM database the start opened. */
    @Test
    public void pageTimingsFromTheApmBridgeAreStored() throws Exception {
        TestApp.start();
        Context context = ApmAgent.getContext();
        assertTrue(String.valueOf(context), context instanceof Application);
        new ApmJs().onApm("{\"entry\":{\"url\":\"https://m.example/page\",\"startTime\":100,\"totalMills\":80},"
                + "\"resource\":[[\"https://m.example/a.js\",5,20,3,0,0,0,\"script\",512]]}");

        ExecutorService reader = Executors.newSingleThreadExecutor(); // Room refuses the main thread
        List<Object[]> rows = Collections.emptyList();
        for (long end = System.currentTimeMillis() + 10_000; rows.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            rows = reader.submit(() -> ApmDbFactory.getInstance(context).getWebViewData()).get();
        }
        assertEquals(1, rows.size());
        assertEquals("https://m.example/page", rows.get(0)[0]);
        assertEquals(80L, rows.get(0)[2]);
        assertEquals("https://m.example/a.js", ((JSONArray) rows.get(0)[9]).getJSONArray(0).getString(0));
    }

    private static String get(String path) throws Exception {
        return TestApp.fetch(TestApp.server().url() + path);
    }
}
