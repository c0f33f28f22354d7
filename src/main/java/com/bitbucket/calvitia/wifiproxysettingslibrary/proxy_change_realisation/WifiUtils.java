/*
 * Static helpers that get the Wi-Fi system service and the connection state of the Wi-Fi and
 * mobile networks from a Context. WifiProxyConfigurer uses the Wi-Fi manager from here to apply
 * proxy configurations.
 */
package com.bitbucket.calvitia.wifiproxysettingslibrary.proxy_change_realisation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public abstract class WifiUtils {

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static NetworkInfo getWifiNetworkInfo(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    public static NetworkInfo getMobileNetworkInfo(Context context) {
       ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       return connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Reads the connection state from the Wi-Fi NetworkInfo that getWifiNetworkInfo returns, so
     * the answer holds only at the moment of the call.
     */
    public static boolean isWifiConnected(Context context){
        return getWifiNetworkInfo(context).isConnected();
    }
}
