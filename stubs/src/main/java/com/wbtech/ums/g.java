// Stand-in for the Cobub UMS analytics SDK (not served by any registry): its device-info helper.
package com.wbtech.ums;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class g {
    static volatile Context context;
    private static volatile String deviceId;

    static void init(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Device id: ANDROID_ID when the platform gives one, else an id made once and kept in preferences. */
    @SuppressLint("HardwareIds")
    public static String p() {
        if (deviceId != null) {
            return deviceId;
        }
        Context ctx = context;
        if (ctx == null) {
            init(runningApplication());
            ctx = context;
        }
        if (ctx == null) {
            return "";
        }
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            SharedPreferences prefs = ctx.getSharedPreferences("ums_agent_device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
        return id;
    }

    /** The running application, found through the framework when init has not been called yet. */
    private static Context runningApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** MAC address of the Wi-Fi interface, "" when it cannot be read. */
    public static String i() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no interfaces readable
        }
        return "";
    }
}
