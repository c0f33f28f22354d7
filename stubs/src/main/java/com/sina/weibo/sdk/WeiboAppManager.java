// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): finds the installed Weibo client.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboAppManager {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static WeiboAppManager instance;
    private final Context context;

    private WeiboAppManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboAppManager(context);
        }
        return instance;
    }

    /** The client's info, or null when the Weibo app is not installed. */
    @SuppressWarnings("deprecation")
    public WbAppInfo getWbAppInfo() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return new WbAppInfo(info.packageName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
