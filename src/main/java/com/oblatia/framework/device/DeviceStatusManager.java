package com.oblatia.framework.device;

import android.content.Context;

import com.oblatia.detector.emulator.Detector;
import com.oblatia.detector.emulator.Detector.ObservableTimer;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide holder for one device-status string, built on a background thread from the Detector
 * checks and the "vf" list read through IDoor.
 */
public class DeviceStatusManager {

    /**
     * Created eagerly, so getInstance() needs no locking and never returns null.
     */
    static DeviceStatusManager instance = new DeviceStatusManager();
    com.oblatia.framework.common.ResultHolder<String> statusCache = null;
    volatile boolean fetching = false;

    public static DeviceStatusManager getInstance() {
        return instance;
    }

    private DeviceStatusManager() {
        statusCache = new com.oblatia.framework.common.ResultHolder<>();
    }

    private static final String TAG = "NormalManager";


    public com.oblatia.framework.common.ResultHolder<String> loadStatus(final Context context) {
        // While a fetch is flagged as running, callers get the shared holder, which may still be
        // empty until the worker thread sets it.
        if(fetching){
            return statusCache;
        }
        fetching = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try{
                    StringBuffer sb = new StringBuffer();

                    // The "vf" entry's "list" array is handed to Detector before any check runs,
                    // so the checks below see those file names. Without the array (no doors
                    // stored yet: the door gives an empty object) the checks run on their own.
                    JSONObject obj = ProtocolInterpreter.getDefault().create(IDoor.class).getValue(context,"vf");
                    if(obj != null){
                        JSONArray list = obj.optJSONArray("list");
                        if(list != null && list.length() > 0){
                            int count = list.length();
                            String[] files=new String[count];
                            for (int i = 0; i < count; i++) {
                                files[i]  = list.getString(i);
                            }
                            Logger.debug(TAG,"TEST FILE COUNT : " + files.length);
                            Detector.setTestFiles(files);
                        }
                    }
                    // The status is single-digit flags concatenated, then the timer count, two
                    // more flags, "-" and Detector.info. Example: flags 1,0,1,0, count 12, flags
                    // 1,0 give "10101210-" plus info. The count can span several digits, so
                    // positions after it are not fixed.
                    sb.append(Detector.isEmulator()?1:0);
                    sb.append(((Detector.Checker) null).checkSensors(context)?1:0);
                    sb.append(((Detector.Checker) null).checkBuildProps(context)?1:0);
                    sb.append(((Detector.Checker) null).checkPackages(context)?1:0);
                    sb.append(ObservableTimer.getCount());
                    sb.append(ObservableTimer.isActive()?1:0);
                    sb.append(Detector.enabled?1:0);
                    sb.append("-").append(Detector.info);
                    // Success is set before the value, so a reader on another thread can briefly
                    // see success with a stale or null value.
                    statusCache.setSuccess(true);
                    statusCache.setValue(sb.toString());
                    Logger.debug(TAG,statusCache.getValue());
                }
                catch (Exception e){
                    Logger.error("normal",e.getLocalizedMessage());
                }
            }
        }).start();
        return new com.oblatia.framework.common.ResultHolder<>();
    }




}
