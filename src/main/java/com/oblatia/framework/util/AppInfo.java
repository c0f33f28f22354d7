package com.oblatia.framework.util;

import android.content.Context;

/**
 * Version facts of this app.
 */
public class AppInfo {
    public static String getVersionName(Context context) {
        return PackageUtil.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return PackageUtil.getVersion(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
