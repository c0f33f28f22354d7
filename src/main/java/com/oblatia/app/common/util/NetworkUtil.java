/*
 * Answers connectivity questions from Android system services: whether the active network is
 * Wi-Fi, whether the mobile network type is in a listed set, and what operator label fits the
 * subscriber ID. Each method yields to the PatchProxy hook first.
 */
package com.oblatia.app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class NetworkUtil {

    public static ChangeQuickRedirect quickRedirect;

    private static boolean is3GOrAbove(Context context) {
        boolean is3G = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, NetworkUtil.quickRedirect, true, 6723, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The listed types return true; every other type, including the named older ones, falls
        // through to the default and returns is3G, which stays false.
        switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            default:
                return is3G;
        }
    }

    public static boolean isWifiConnected(Context context) {
        boolean wifiConnected = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, NetworkUtil.quickRedirect, true, 6724, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // getActiveNetworkInfo returns null when no network is active, which gives false; an
        // active mobile network also gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            wifiConnected = true;
        }
        return wifiConnected;
    }

    public static String getOperatorName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, NetworkUtil.quickRedirect, true, 6725, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
        try {
            // getSubscriberId can throw SecurityException without the phone-state permission; the
            // catch turns that into the empty-string result.
            String sub = manager.getSubscriberId();
            if (sub == null) {
                // A null ID gives a fixed placeholder label, distinct from the empty string
                // returned for an unmatched prefix or a failure.
                return "未知";
            }
            // Prefixes are tested in order with startsWith; the first two map to the same label.
            if (sub.startsWith("46000")) {
                return "中国移动";
            }
            if (sub.startsWith("46002")) {
                return "中国移动";
            }
            if (sub.startsWith("46001")) {
                return "中国联通";
            }
            if (sub.startsWith("46003")) {
                return "中国电信";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
