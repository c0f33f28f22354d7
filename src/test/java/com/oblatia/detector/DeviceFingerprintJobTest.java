package com.oblatia.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.oblatia.framework.device.DeviceStatusManager;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


/**
 * J39: once the app's first activity is created, FrameworkInit uploads DetectorManager's signed device JSON to the
 * server (/v2/dev); the stand-in keeps it only when the sign matches the text before it; the request's statinfo header
 * carries the device fields. With the door switches it fetched, the next process builds the device status (emulator
 * checks) that its requests carry.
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

        // back from the background, the config service fetches the door switches, which the phone keeps
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        // in the next process (a new DeviceStatusManager) the header interceptor asks for the device status with each
        // request to the app's servers: the first starts the emulator checks, which read the "vf" switch's list, and
        // the requests after it carry their result as the "is-em" header
        ReflectionHelpers.setStaticField(DeviceStatusManager.class, "instance", ReflectionHelpers.callConstructor(DeviceStatusManager.class));
        DeviceStatusManager.getInstance().loadStatus(main);
        TestApp.waitFor(() -> DeviceStatusManager.getInstance().loadStatus(main).isSuccess());
        String status = DeviceStatusManager.getInstance().loadStatus(main).getValue();
        assertTrue(status, status.matches("[01]{4}\\d+[01]{2}-.*"));
    }

    private static JSONObject devices() throws Exception {
        return new JSONObject(TestApp.fetch(System.getProperty("quasalia.server") + "/standin/devices"));
    }
}
