/*
 * Sorts the running API level into the ranges the proxy changers handle: legacy covers 15 to 19,
 * Lollipop covers 21 and 22, and isSupportedApi accepts either range.
 */
package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network;

import android.os.Build;

public abstract class WifiVersions {
    public static boolean isLegacyApi(){
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isLollipopApi(){
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isSupportedApi() {
        return isLegacyApi() || isLollipopApi();
    }
}
