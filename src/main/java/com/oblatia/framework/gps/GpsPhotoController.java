package com.oblatia.framework.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

/**
 * Reports, once per process, whether photo location data may be read (storage permission granted).
 * Nothing is collected while the GA door is closed.
 */
public class GpsPhotoController {

    private static final String TAG = "Ga-GpsPhotoController";
    private static GpsPhotoController instance;
    private boolean scheduled = false;

    public synchronized static GpsPhotoController getInstance() {
        if (instance == null) {
            instance = new GpsPhotoController();
        }
        return instance;
    }

    private GpsPhotoController() {
    }

    public void scheduleCollection() {
        Context context = ApplicationHolder.getContext();
        if (scheduled || context == null) {
            return;
        }
        if (GaConfigManager.getInstance(context).getConfig().doorClosed) {
            Logger.log(TAG, "door close, cancel collect gps photo");
            return;
        }
        scheduled = true;
        try {
            boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            HashMap<String, Object> datamap = new HashMap<String, Object>();
            datamap.put("storage_permission", granted);
            GaConfigManager.getInstance(context).onEvent("/gps_photo_collect", datamap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
