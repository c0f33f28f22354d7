/*
 * Holds one scanned access point as a serializable value: the SSID and BSSID copied from a
 * ScanResult, plus an int flag. The flag is 0 by default and is set to 1 for the connected
 * network. toString renders the object as JSON with Gson, and equals treats two models as equal
 * only when both SSID and BSSID match.
 */
package com.oblatia.framework.wifi;

import android.net.wifi.ScanResult;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class WifiStatModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0 unless set; buildModels sets it to 1 when the BSSID matches the current connection.
     */
    private int IS_CURRENT;//WIFI是否连接的字段

    /**
     * Copies only the two strings; the ScanResult itself is not kept.
     */
    public WifiStatModel(ScanResult wifi) {
        SSID = wifi.SSID;
        BSSID = wifi.BSSID;
    }

    private String SSID;
    private String BSSID;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18269, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Gson reads the fields by reflection and skips statics by default, so the JSON keys are
        // IS_CURRENT, SSID and BSSID.
        return new Gson().toJson(this);
    }

    public String getSSID() {
        return SSID;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 18270, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Each field is compared null-safely; two models whose SSIDs are both null match on that
        // field.
        if (o != null && o instanceof WifiStatModel) {
            boolean bs;
            if (BSSID == null) {
                bs = ((WifiStatModel) o).getBSSID() == null;
            } else {
                bs = BSSID.equals(((WifiStatModel) o).getBSSID());
            }
            boolean ss;
            if (SSID == null) {
                ss = ((WifiStatModel) o).getSSID() == null;
            } else {
                ss = SSID.equals(((WifiStatModel) o).getSSID());
            }
            return bs && ss;
        }
        return false;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }


    public String getBSSID() {
        return BSSID;
    }

    public int getIS_CURRENT() {
        return IS_CURRENT;
    }

    public void setIS_CURRENT(int is_current) {
        this.IS_CURRENT = is_current;
    }


    /**
     * Returns this so calls can be chained, unlike setSSID.
     */
    public WifiStatModel setBSSID(String BSSID) {
        this.BSSID = BSSID;
        return this;
    }
}
