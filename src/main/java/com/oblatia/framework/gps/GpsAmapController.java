package com.oblatia.framework.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

/**
 * Reports, once per process, whether location may be used: permission granted and a provider on.
 * Nothing is collected while the GA door is closed.
 */
public class GpsAmapController {

    private static final String TAG = "Ga-GpsAmapController";
    private static GpsAmapController instance;
    private boolean scheduled = false;

    public synchronized static GpsAmapController getInstance() {
        if (instance == null) {
            instance = new GpsAmapController();
        }
        return instance;
    }

    private GpsAmapController() {
    }

    public void scheduleCollection() {
        Context context = ApplicationHolder.getContext();
        if (scheduled || context == null) {
            return;
        }
        if (GaConfigManager.getInstance(context).getConfig().doorClosed) {
            Logger.log(TAG, "door close, cancel collect gps");
            return;
        }
        scheduled = true;
        try {
            boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean enabled = false;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            HashMap<String, Object> datamap = new HashMap<String, Object>();
            datamap.put("location_permission", granted);
            datamap.put("location_enabled", enabled);
            GaConfigManager.getInstance(context).onEvent("/gps_collect", datamap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
