/*
 * A lazily created singleton gates Wi-Fi statistics on the analytics config. collect() checks the
 * config's doorClosed flag and either logs and stops or moves on to doCollect. Two synchronized
 * helpers work as a pair: scanWifi reads access points from WifiManager, and buildModels turns
 * them into WifiStatModel entries, one per distinct SSID, marking the network the device is
 * connected to. Every method except doCollect first asks PatchProxy whether a patch handles the
 * call, and if so returns the patch's result instead of running the body.
 */
package com.oblatia.framework.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class WifiStatController {

    /**
     * Handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Ga-WifiStatController";
    private List<WifiStatModel> wifiModels = new ArrayList<>();
    private static WifiStatController instance;

    private WifiStatController() {

    }

    public static WifiStatController getInstance() {
        // A supported proxy result replaces the whole body, including the singleton creation
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 18265, new Class[]{}, WifiStatController.class);
        if (proxy.isSupported) {
            return (WifiStatController) proxy.result;
        }
        // Created on the first call that is not patched, then reused by later calls.
        if (instance == null) {
            instance = new WifiStatController();
        }
        return instance;
    }

    public void collect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18266, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A true doorClosed means nothing is collected on this call; the check runs again on every
        // collect().
        if (GaConfigManager.getInstance(ApplicationHolder.getContext()).getConfig().doorClosed) {
            Logger.log(TAG, "door close, cancel collect wifi");
            return;
        }
        doCollect();
    }

    private void doCollect() {
        // 目前不做任何采集
    }

    private synchronized List<ScanResult> scanWifi(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18267, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List<ScanResult>) proxy.result;
        }
        WifiManager wifi_service = (WifiManager) context.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        List<ScanResult> ret;
        try {
            // Reads the cached scan first; a new scan is requested only when that cache is null or
            // empty.
            ret = wifi_service.getScanResults();
            if (ret == null || ret.isEmpty()) {
                // startScan only starts a scan in the background, so the second read may still
                // return the old, empty or null cache.
                wifi_service.startScan();
                ret = wifi_service.getScanResults();
            }
            // If the second read gives null, size() throws and the catch below handles it, so
            // callers still get a list.
            if (ret.size() > 0) {
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an empty scan or any exception; the result is a new empty list, never null.
        return new ArrayList<>();
    }

    private synchronized List<WifiStatModel> buildModels(WifiInfo currentWifi, List<ScanResult> results) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentWifi, results}, this, changeQuickRedirect, false, 18268, new Class[]{WifiInfo.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List<WifiStatModel>) proxy.result;
        }
        // Stays null when results is null or empty, so callers must handle both null and an empty
        // list.
        List<WifiStatModel> models = null;
        List<String> ssids = new ArrayList<>();
        if (results != null && !results.isEmpty()) {
            models = new ArrayList<>();
            for (ScanResult wifi : results) {
                String ssid = wifi.SSID;
                // Entries are deduplicated by SSID, not BSSID. For example, scans A("home", b1),
                // B("home", b2), C("", b3) give one model for A; B is a repeated SSID and C has an
                // empty SSID.
                if (!TextUtils.isEmpty(wifi.BSSID) && !TextUtils.isEmpty(ssid)&& !ssids.contains(ssid)) {
                    ssids.add(ssid);
                    WifiStatModel item = new WifiStatModel(wifi);
                    // Matched by BSSID, so if the device is connected through b2 in the example
                    // above, no model is flagged, because B was dropped.
                    if (currentWifi != null && wifi.BSSID.equals(currentWifi.getBSSID())) {
                        item.setIS_CURRENT(1);
                    }
                    models.add(item);
                }
            }
        }
        return models;
    }

}
