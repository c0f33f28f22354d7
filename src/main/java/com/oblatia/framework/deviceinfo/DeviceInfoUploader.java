package com.oblatia.framework.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

/**
 * Sends the device's make, model, system version and screen size once per process as a GA event.
 * Nothing is sent while the GA door is closed.
 */
public class DeviceInfoUploader {

    private static final String TAG = "Ga-DeviceInfoUploader";
    private static DeviceInfoUploader instance;
    private boolean scheduled = false;

    public synchronized static DeviceInfoUploader getInstance() {
        if (instance == null) {
            instance = new DeviceInfoUploader();
        }
        return instance;
    }

    private DeviceInfoUploader() {
    }

    public void scheduleUpload() {
        Context context = ApplicationHolder.getContext();
        if (scheduled || context == null) {
            return;
        }
        if (GaConfigManager.getInstance(context).getConfig().doorClosed) {
            Logger.log(TAG, "door close, cancel upload device info");
            return;
        }
        scheduled = true;
        try {
            HashMap<String, Object> datamap = new HashMap<String, Object>();
            datamap.put("brand", Build.BRAND);
            datamap.put("manufacturer", Build.MANUFACTURER);
            datamap.put("model", Build.MODEL);
            datamap.put("os_version", Build.VERSION.RELEASE);
            datamap.put("sdk_int", Build.VERSION.SDK_INT);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            datamap.put("screen_width", metrics.widthPixels);
            datamap.put("screen_height", metrics.heightPixels);
            datamap.put("density", metrics.density);
            GaConfigManager.getInstance(context).onEvent("/device_info", datamap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
