// Stand-in for the Cobub UMS analytics SDK (not served by any registry): its app-key and session helper.
package com.wbtech.ums;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class e {
    /** A session ends after this long without a resumed page. */
    private static final long SESSION_GAP_MS = 30_000L;

    static volatile String appKey;
    private static String sessionId;
    private static long lastActive;

    /** App key: the one set by UmsAgent.a(String), else the manifest meta-data "UMS_APPKEY". */
    public static String b() {
        if (appKey != null) {
            return appKey;
        }
        Context context = g.context;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("UMS_APPKEY") != null) {
                    return String.valueOf(info.metaData.get("UMS_APPKEY"));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // fall through
            }
        }
        return "";
    }

    /** Current session id; a new one starts after a pause longer than the session gap. */
    public static synchronized String j(Context context) {
        g.init(context);
        long now = System.currentTimeMillis();
        if (sessionId == null || now - lastActive > SESSION_GAP_MS) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        lastActive = now;
        return sessionId;
    }

    static synchronized void touch() {
        lastActive = System.currentTimeMillis();
    }
}
