package com.oblatia.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.oblatia.detector.emulator.LogFileWriter;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewJs;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Once the app's first activity is created, FrameworkInit uploads DetectorManager's signed device JSON to the
 * server (/v2/dev); the stand-in keeps it only when the sign matches the text before it; the request's statinfo header
 * carries the device fields. The device status (emulator checks) that this first request starts building goes with the
 * later requests of the app's servers, such as a page's.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void startUploadsTheSignedDeviceInfoToTheServer() throws Exception {
        MainActivity main = TestApp.start();
        JSONObject device = null;
        for (int i = 0; i < 50 && device == null; i++) {
            device = devices().optJSONObject("dev:com.quasalia");
            if (device == null) {
                TestApp.idle(1);
            }
        }
        assertNotNull("no signed device info reached the server", device);
        // the emulator checks read the host's files (e.g. /proc/cpuinfo), so only their presence is fixed here
        assertTrue(device.get("emulator") instanceof Boolean);
        // the sensors Robolectric's device reports, as "type,vendor"
        assertTrue(device.get("sensors") instanceof org.json.JSONArray);
        // its request's statinfo header is the Base64 of the device fields ChannelUtil gathers
        String statInfo = TestApp.server().headersOf("/v2/dev").get("statinfo");
        JSONObject fields = new JSONObject(new String(java.util.Base64.getDecoder().decode(statInfo), "UTF-8"));
        assertEquals("5b2a1c9e03f4d7a8", fields.getString("androidid"));
        assertEquals(android.os.Build.MODEL, fields.getString("osmodel"));

        // a page of the web container asks the server through its bridge ("request"): the request goes through mountain,
        // whose header interceptor started the device status (emulator checks) with the start's first request, /v2/dev
        // (the door switches come later, so the checks ran without the "vf" list), and now sends it as "is-em"
        UiInterpreter.getInstance().dispatch("oblatia:///web?url=" + Uri.encode(TestApp.server().url() + "/m/help"));
        TestApp.idle(1);
        WebViewActivity web = TestApp.open(shadowOf(main).getNextStartedActivity());
        TestApp.idle(1);
        WebView view = (WebView) web.webViewFragment.mWebView.getView();
        WebViewJs bridge = (WebViewJs) shadowOf(view).getJavascriptInterface("tlsj");
        bridge.callURIBridge("{\"path\":\"request\",\"params\":{\"url\":\"" + TestApp.server().url() + "/v2/me\",\"method\":\"GET\"}}");
        TestApp.waitFor(() -> shadowOf(view).getLastLoadedUrl().contains("\"methodName\":\"request\""));
        assertNotNull("the page's request did not reach the server", TestApp.server().headersOf("/v2/me"));
        String status = TestApp.server().headersOf("/v2/me").get("is-em");
        assertTrue(status, status != null && status.matches("[01]{4}\\d+[01]{2}-.*"));

        // the emulator probe's log file keeps each entry written to it
        LogFileWriter.createLogFile();
        LogFileWriter.writeLog("emuprobe", "code 10, qemu_socket : /dev/socket/qemud\n");
        LogFileWriter.writeLog("emuprobe", "code 7, qemu_file : /system/bin/qemu-props\n");
        File file = new File(Environment.getExternalStorageDirectory(), "panghu.log");
        String log = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(log, log.contains("code 10, qemu_socket : /dev/socket/qemud\n")
                && log.contains("code 7, qemu_file : /system/bin/qemu-props\n"));
    }

    private static JSONObject devices() throws Exception {
        return new JSONObject(TestApp.fetch(System.getProperty("quasalia.server") + "/standin/devices"));
    }
}
