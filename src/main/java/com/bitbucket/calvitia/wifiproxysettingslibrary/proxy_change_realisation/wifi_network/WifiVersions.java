package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation.wifi_network;

import android.os.Build;

public abstract class WifiVersions {
    public static boolean isLegacyApi(){
        // True for API 15 to 19.
        return Build.VERSION.SDK_INT > 14 && Build.VERSION.SDK_INT < 20;
    }

    public static boolean isLollipopApi(){
        // True for API 21 and 22; API 20 and 23 or later match neither check.
        return Build.VERSION.SDK_INT > 20 && Build.VERSION.SDK_INT < 23;
    }

    public static boolean isSupportedApi() {
        return isLegacyApi() || isLollipopApi();
    }
}
