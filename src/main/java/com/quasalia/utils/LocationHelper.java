/*
 * Wraps the AMap location client in a process-wide singleton that reports results through a
 * Handler. Callers run init with an Activity and options before locate; init discards any previous
 * client and copies the options onto a fresh option object. locate waits for a permission result,
 * after which startLocation starts the client. Fixes are posted as MSG_FINISH, whether they come
 * from the SDK, from getLastLocation, or as a synthetic failure when no client exists. Listener
 * calls therefore run on the thread whose looper the handler was bound to when created.
 */
package com.quasalia.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.library.util.Logger;

/**
 * 封装的定位帮助类
 * 
 */
public class LocationHelper {
    
    private AMapLocationClient client = null;
    private AMapLocationClientOption clientOption = null;
    
    /**
     * Set by init and used by locate for the permission request, so init has to run first.
     */
    private Activity activity = null;

    /**
     * Replaced on every granted locate call, so only the latest caller receives results.
     */
    private LocationListener listener;
    
    /**
     * Set on MSG_START and cleared on MSG_FINISH or MSG_STOP, and written only from the handler.
     */
    private boolean isLocating = false;
    
    private static final int MSG_START = 0;
    private static final int MSG_FINISH = 1;
    private static final int MSG_STOP = 2;    
    
    /**
     * Routes all listener callbacks through the message queue instead of calling them from the SDK
     * listener directly.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    isLocating = true;
                    Logger.debug("正在定位...");
                    listener.onStart();
                    break;
                case MSG_FINISH:
                    isLocating = false;
                    AMapLocation location = (AMapLocation) msg.obj;
                    Logger.debug(describeLocation(location));
                    if (listener != null) {
                        listener.onFinish(location);
                    }
                    break;
                case MSG_STOP:
                    isLocating = false;
                    Logger.debug("定位停止");
                    listener.onStop();
                    break;
            }
        }
    };
    
    private static LocationHelper instance = null;
    
    LocationHelper() {}

    /**
     * Lazily created under the class lock so concurrent first calls share one instance.
     */
    public static synchronized LocationHelper getInstance() {
        if(instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }
    /**
     * 初始化定位设置
     */
    public synchronized void init(Activity activity, LocationOptions options) {
    	this.activity = activity;
        // Destroys any existing client first so repeated init calls do not leave an older client
        // running.
        destroy();
        try {
            client = new AMapLocationClient(activity);
        } catch (Exception e) {
            // The location SDK refuses to start until its privacy consent is given.
            e.printStackTrace();
            // Leaving client null here makes startLocation report an init failure instead of
            // starting.
            return;
        }
        clientOption = new AMapLocationClientOption();
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Null fixes are dropped; each non-null one is posted as MSG_FINISH.
                if (location != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = location;
                    msg.what = MSG_FINISH;
                    handler.sendMessage(msg);
                }
            }
        });
        applyOptions(options);
    }
    
    private void applyOptions(LocationOptions options) {
        clientOption.setLocationMode(options.mode);
        clientOption.setNeedAddress(options.needAddress);
        clientOption.setGpsFirst(options.gpsFirst);
        clientOption.setLocationCacheEnable(options.cacheEnable);
        clientOption.setOnceLocation(options.onceLocation);
        // Only intervals above 1000 ms are copied, so the builder default of 1000 leaves the
        // option object's own interval in place.
        if(options.interval > 1000) {
            clientOption.setInterval(options.interval);
        }
    }
    /**
     * 销毁定位实例
     */
    public synchronized void destroy() {
        if (client != null) {
            client.onDestroy();
            client = null;
            clientOption = null;
        }
    }
    /**
     * 启动定位
     */
    public void locate(final LocationListener listener) {
    	//	先申请定位权限，获得授权后才开始定位
		new com.b.a.c(activity)
				.c(Manifest.permission.ACCESS_FINE_LOCATION)
				.subscribe(aBoolean -> startLocation(listener, aBoolean));
    }

    private void startLocation(LocationListener listener, Boolean aBoolean) {
        // A denied permission returns without storing the listener, so the caller gets no callback
        // at all.
        if (!aBoolean) {
            return;
        }

        this.listener = listener;
        // A client that init could not create is reported as the SDK reports a failed fix.
        if (client == null) {
            // The failure result carries the init-failure error code, so describeLocation takes
            // its failure branch for it.
            AMapLocation failure = new AMapLocation("");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
            handler.sendMessage(handler.obtainMessage(MSG_FINISH, failure));
            return;
        }
        // The option object built at init is applied again just before each start.
        client.setLocationOption(clientOption);
        client.startLocation();
        handler.sendEmptyMessage(MSG_START);
    }

    /**
     * 获得上次定位的结果
     */    
    public AMapLocation getLastLocation() {
        // Returns the client's cached fix without starting a new one, and also posts it as
        // MSG_FINISH so the listener from the last locate is notified too.
        AMapLocation location = client != null ? client.getLastKnownLocation() : null;
        if (location != null) {
            Message msg = handler.obtainMessage();
            msg.obj = location;
            msg.what = MSG_FINISH;
            handler.sendMessage(msg);
        }
        return location;
    }

    /**
     * 格式化定位结果为可读形式
     */
    public synchronized String describeLocation(AMapLocation location) {
        // Null input returns null rather than an empty string.
        if(null == location) return null;

        StringBuffer sb = new StringBuffer();
        // Error code 0 is success; any other code takes the failure branch, which lists code, info
        // and detail.
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            // GPS fixes list speed, bearing and satellites; other providers list country,
            // province, city and address fields instead.
            if (location.getProvider().equalsIgnoreCase("gps")) {
                sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + location.getBearing() + "\n");
                sb.append("星    数    : " + location.getSatellites() + "\n");
            } else {
                sb.append("国    家    : " + location.getCountry() + "\n");
                sb.append("省            : " + location.getProvince() + "\n");
                sb.append("市            : " + location.getCity() + "\n");
                sb.append("城市编码 : " + location.getCityCode() + "\n");
                sb.append("区            : " + location.getDistrict() + "\n");
                sb.append("区域 码   : " + location.getAdCode() + "\n");
                sb.append("地    址    : " + location.getAddress() + "\n");
                sb.append("兴趣点    : " + location.getPoiName() + "\n");
            }
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }
        return sb.toString();
    }
    
    public interface LocationListener {
        void onStart();
        void onFinish(AMapLocation location);
        void onStop();
    }
}
