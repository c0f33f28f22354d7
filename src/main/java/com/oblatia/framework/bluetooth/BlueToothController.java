package com.oblatia.framework.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

/**
 * Reports, once per controller, whether the device has bluetooth and whether it is switched on.
 * Nothing is collected while the GA door is closed.
 */
public class BlueToothController {

    private static final String TAG = "Ga-BlueToothController";
    private static BlueToothController instance;
    private boolean started = false;

    public synchronized static BlueToothController getInstance() {
        if (instance == null) {
            instance = new BlueToothController();
        }
        return instance;
    }

    private BlueToothController() {
    }

    public void start(Context context) {
        if (started || context == null) {
            return;
        }
        if (GaConfigManager.getInstance(context).getConfig().doorClosed) {
            Logger.log(TAG, "door close, cancel collect bluetooth");
            return;
        }
        started = true;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            HashMap<String, Object> datamap = new HashMap<String, Object>();
            datamap.put("has_bluetooth", adapter != null);
            datamap.put("enabled", adapter != null && adapter.isEnabled());
            GaConfigManager.getInstance(context).onEvent("/bluetooth_collect", datamap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
