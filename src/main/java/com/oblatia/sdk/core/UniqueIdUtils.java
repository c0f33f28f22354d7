package com.oblatia.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 读设备标识（MAC、IMEI、ANDROID_ID），读到的值缓存在进程内
 */
public class UniqueIdUtils {

    public enum DEVICES_INFO {
        MAC, IMEI, ANDROID_ID
    }

    private static final Map<String, String> infoMap = new HashMap<String, String>();

    /**
     * 键为 DEVICES_INFO 的 name()，取不到的值为空串
     */
    public static synchronized Map<String, String> getInfoMap(Context context) {
        for (DEVICES_INFO info : DEVICES_INFO.values()) {
            if (!infoMap.containsKey(info.name()) || infoMap.get(info.name()).length() == 0) {
                String value = read(context, info);
                if (value != null) {
                    infoMap.put(info.name(), value);
                }
            }
        }
        return new HashMap<String, String>(infoMap);
    }

    public static String getInfo(Context context, DEVICES_INFO info) {
        String value = getInfoMap(context).get(info.name());
        return value == null ? "" : value;
    }

    public static String getDeviceInfo(Context context, DEVICES_INFO info) {
        return getInfo(context, info);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String read(Context context, DEVICES_INFO info) {
        if (context == null) {
            return null;
        }
        try {
            switch (info) {
                case MAC: {
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
                    String mac = wi == null ? null : wi.getMacAddress();
                    return mac == null ? "" : mac;
                }
                case IMEI: {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = tm == null ? null : tm.getDeviceId();
                    return imei == null ? "" : imei;
                }
                case ANDROID_ID: {
                    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    return id == null ? "" : id;
                }
                default:
                    return "";
            }
        } catch (Exception e) {
            // 无权限等情况
            return "";
        }
    }
}
