package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages, this app's first.
 */
public class PackageUtil {
    private static PackageInfo sPackageInfo;

    /**
     * This app's PackageInfo; read once. When the package manager does not know the app, an
     * empty PackageInfo carrying the package name is returned.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = sPackageInfo;
        if (info != null && info.packageName != null && info.packageName.equals(context.getPackageName())) {
            return info;
        }
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            info = null;
        }
        if (info == null) {
            info = new PackageInfo();
            info.packageName = context.getPackageName();
            info.versionName = "";
            return info;
        }
        sPackageInfo = info;
        return info;
    }

    public static String getVersionName(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    /**
     * The version code of this app.
     */
    @SuppressWarnings("deprecation")
    public static int getVersion(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static int getVersionCode(Context context) {
        return getVersion(context);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
