package com.talvotix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Package checks. */
public class AppUtils {
    /** True when the package is installed; an empty name means Taobao. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        String name = TextUtils.isEmpty(packageName) ? "com.taobao.taobao" : packageName;
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
