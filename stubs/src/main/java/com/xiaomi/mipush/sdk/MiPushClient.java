// Stand-in for the Xiaomi MiPush SDK client (not served by any registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in: there is no push service to register with, so the device never gets a
 * registration id (getRegId answers null, as the real client does before registering) and the
 * alias/topic/account requests are dropped. Notification clearing works on the local
 * notification manager.
 */
public class MiPushClient {
    private static final String TAG = "MiPushClient";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.w(TAG, "registerPush: push service not available on this device");
    }

    public static void unregisterPush(Context context) {
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void clearNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
