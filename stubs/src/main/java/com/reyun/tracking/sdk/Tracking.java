// Stand-in for the Reyun tracking SDK (not served by any registry): init (shrunk name a) only.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.reyun.tracking.common.ReYunConst;

/** Plain stand-in: remembers the app key and channel; no events are reported anywhere. */
public class Tracking {
    private static volatile String appKey;
    private static volatile String channel;

    private Tracking() {
    }

    /** Init with the app key and channel. */
    public static void a(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
        if (ReYunConst.a) {
            Log.d("Tracking", "init appKey=" + key + " channel=" + channelId);
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
