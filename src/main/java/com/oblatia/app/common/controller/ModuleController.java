/*
 * Singleton that starts the app's statistics and data collectors and keeps the GA reporting config
 * in step with remote switches. init first builds a GaConfig from values read through an IDoor
 * instance and stores it in GaConfigManager. It then starts the sync manager and the Bluetooth,
 * step, GPS, Wi-Fi and device-info collectors, and registers with EventBus last. Each later
 * DoorEvent rebuilds and re-stores the config the same way, and restartBatch runs the sync
 * manager's interceptor before a fresh sync. Every method first asks PatchProxy, and when the
 * returned result is supported, that result replaces the method's own work.
 */
package com.oblatia.app.common.controller;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.bluetooth.BlueToothController;
import com.oblatia.framework.deviceinfo.DeviceInfoUploader;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.model.DoorEvent;
import com.oblatia.framework.gps.GpsAmapController;
import com.oblatia.framework.gps.GpsPhotoController;
import com.oblatia.framework.qatest.QaTestController;
import com.oblatia.framework.statistics.GaConfig;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.step.StepController;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.statistics.batch.sync.GaSyncManager;
import com.oblatia.framework.wifi.WifiStatController;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.Logger;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ModuleController {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ModuleController";
    private static ModuleController instance;
    /**
     * Taken from ApplicationHolder when the singleton is constructed, so the holder must already
     * hold a context before the first getInstance call; init and restartBatch use this copy.
     */
    private Context context = ApplicationHolder.getContext();

    public static ModuleController getInstance() {
        // A supported patch result is returned as is; otherwise the instance is created on the
        // first call and reused afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6445, new Class[0], ModuleController.class);
        return result.isSupported ? (ModuleController) result.result : (instance == null ? instance = new ModuleController() : instance);
    }

    private ModuleController() {
    }

    @Cost
    public void init(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0], void.class).isSupported) {
            initGaConfig();
            QaTestController.getInstance().uploadDeviceInfo(context);
            GaSyncManager.getInstance().start(context);
            BlueToothController.getInstance().start(context);
            StepController.getInstance().start(context);
            GpsPhotoController.getInstance().scheduleCollection();
            GpsAmapController.getInstance().scheduleCollection();
            WifiStatController.getInstance().collect();
            DeviceInfoUploader.getInstance().scheduleUpload();
            // Registration comes last, so DoorEvent delivery to onEventMainThread starts only once
            // the initial config is stored and the collectors are running.
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Builds a fresh GaConfig on each call and stores it only at the end; any exception, such as
     * one from getValue returning null, is printed and leaves GaConfigManager's existing config in
     * place.
     */
    private void initGaConfig(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6447, new Class[0], void.class).isSupported) {
            try {
                Context context = ApplicationHolder.getContext();
                GaConfig config = new GaConfig();
                IDoor manager = ProtocolInterpreter.getDefault().create(IDoor.class);
        /* 设置ga通讯开关 */
                config.gaBatchEnabled = manager.getStatus(context, "GABatch", true);
                config.gaTcpEnabled = manager.getStatus(context, "GATCP", false);
                config.doorClosed = manager.getStatus(context, "DICancelCollect", false);
        /* 设置攒批 */
                JSONObject gaBatch = manager.getValue(context, "GABatch");
                // optString gives an empty string for a missing key, so without a "realtime" entry
                // split yields one empty element, which is still passed to addRealTimeType.
                String realTimeType = gaBatch.optString("realtime");
                String time = gaBatch.optString("repeat_time");
                if (!TextUtils.isEmpty(time)) {

                    try {
                        // repeat_time is in seconds and becomes milliseconds, e.g. "30" gives
                        // 30000; an unparsable value leaves interval at its GaConfig default.
                        config.interval = Long.parseLong(time);
                        config.interval *= 1000L;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                String[] split = realTimeType.split(",");
                for (String s : split) {
                    // addRealTimeType is static, so real-time types are registered on GaConfig
                    // itself, not on the config object stored below.
                    GaConfig.addRealTimeType(s);
                }
                GaConfigManager.getInstance(context).setGaConfig(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called by EventBus on the main thread for each posted DoorEvent; it rereads every switch and
     * replaces the stored config.
     */
    public void onEventMainThread(DoorEvent doorEvent) {
        if (!PatchProxy.proxy(new Object[]{doorEvent}, this, changeQuickRedirect, false, 6448, new Class[]{DoorEvent.class}, void.class).isSupported) {
            Logger.log(TAG, "收到DoorEvent，更新initGaConfig");
            // 更新ga配置
            initGaConfig();
        }

    }



    public void restartBatch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6449, new Class[0], void.class).isSupported) {
            // The interceptor runs before the sync is started with the controller's context.
            GaSyncManager.getInstance().runBeforeInterceptor();
            GaSyncManager.getInstance().sync(context);
        }

    }
}
