package com.quasalia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The app's distribution channel: the manifest meta-data "UMENG_CHANNEL" when the build sets
 * one, else the channel the framework reads from the APK, else "official". Resolved once.
 */
public class ChannelUtil {
    public static final String DEFAULT_CHANNEL = "official";
    private static final String META_KEY = "UMENG_CHANNEL";
    private static volatile String channel;

    /** Resolves and caches the channel (the launch setup calls it early). */
    public static void init(Context context) {
        getChannel(context);
    }

    public static String getChannel(Context context) {
        String cached = channel;
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        String value = null;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get(META_KEY) != null) {
                    value = String.valueOf(info.metaData.get(META_KEY));
                }
            } catch (Exception ignored) {
            }
            if (TextUtils.isEmpty(value)) {
                try {
                    value = com.oblatia.framework.util.ChannelUtil.getChannel(context);
                } catch (Exception ignored) {
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = DEFAULT_CHANNEL;
        }
        channel = value;
        return value;
    }
}
