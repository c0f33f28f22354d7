/*
 * Runs single-shot, high-accuracy location requests through the AMap location client and reports
 * the result to a LocationCallback. startLocation stores the callback, creates the client if
 * needed and starts it. The inner listener then receives the fix, stops and destroys the client,
 * and, when the error code is 0, passes longitude, latitude, the desc extra, province and city to
 * the callback. Because stopLocation nulls the client, the next startLocation builds a new one but
 * reuses the same listener and option. Only the latest callback is kept, and exceptions are caught
 * and printed.
 */
package com.oblatia.framework.ui.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationManager {
    /**
     * Robust hook; when a loaded patch handles a PatchProxy call, the original body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LocationManager instance = null;
    private final String logTag = "GaoDeLocationManager";
    /**
     * Created on demand in startLocation and set back to null by stopLocation after onDestroy.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationListener locationListener;

    public static LocationManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14534, new Class[0], LocationManager.class);
        if (proxyResult.isSupported) {
            return (LocationManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * One option object is built here and shared by every client this manager creates;
     * once-location settings give a single result per start, and setNeedAddress asks for the
     * address fields that fill province and city.
     */
    public LocationManager() {
        this.locationOption = new AMapLocationClientOption();
        this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        this.locationOption.setOnceLocation(true);
        this.locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
    }

    public interface LocationCallback {
        /**
         * 定位返回的结果
         *
         * @param locationLongitude  定位返回的经度
         * @param locationLatitude   定位返回的纬度
         * @param address            定位详细地址
         * @param locationProvince   定位省份
         * @param locationCityName   定位城市多级以市的名称返回
         */
        void onLocationResult(double locationLongitude, double locationLatitude,
                              String address, String locationProvince,
                              String locationCityName);
    }

    /**
     * Overwritten on each startLocation, so a result that arrives later goes only to the most
     * recent callback.
     */
    private LocationCallback callback;

    /**
     * 异步定位
     */
    public void startLocation(Context context, LocationCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 14535, new Class[]{Context.class, LocationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Stored before the client starts so the listener can reach it when the fix arrives.
            this.callback = callback;
            if (null == locationClient) {
                locationClient = new AMapLocationClient(context);
            }
            if (null == locationListener) {
                locationListener = new LocationChangeListener();
            }
            // Listener and option are set on every start because a client created after
            // stopLocation has neither.
            locationClient.setLocationListener(locationListener);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            // Failures while creating or starting the client are only printed, so the caller gets
            // no error signal.
            e.printStackTrace();
        }

    }

    /**
     * Receives fixes from the client; as an inner class it reads callback and logTag and calls
     * stopLocation on the enclosing manager.
     */
    private class LocationChangeListener implements AMapLocationListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (PatchProxy.proxy(new Object[]{amapLocation}, this, changeQuickRedirect, false, 14538, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                Logger.log(logTag, "-->onLocationChanged 1");
                // A null location produces no callback and does not stop the client.
                if (amapLocation != null) {
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    Logger.log(logTag, "" + latitude + "----->longtitude:" + longitude);
                    // 停止定位
                    stopLocation();
                    // 定位成功回调信息，设置相关消息
                    Bundle locBundle = amapLocation.getExtras();
                    // Defaults for when getExtras returns null; otherwise the Bundle's citycode
                    // and desc values replace them.
                    String cityCode = "";
                    String desc = "";
                    if (null != locBundle) {
                        cityCode = locBundle.getString("citycode");
                        desc = locBundle.getString("desc");
                    }
                    // Only error code 0 reaches the callback; with any other code the client has
                    // already been stopped, so the request ends with no result. Longitude comes
                    // before latitude, and desc is the address argument.
                    if (null != callback && amapLocation.getErrorCode() == 0) {
                        callback.onLocationResult(longitude, latitude, desc,
                                amapLocation.getProvince(), amapLocation.getCity());
                    }

                    // Collects the fix details for the log only; none of this is passed to the
                    // callback.
                    StringBuilder result = new StringBuilder();
                    result.append("" + latitude).append(",").append(longitude);
                    result.append("").append(amapLocation.getAccuracy());// 获取精度信息
                    result.append("").append(amapLocation.getProvider());// 定位信息
                    result.append("").append(formatTime(amapLocation.getTime()));// 更新时间
                    result.append("").append(cityCode).append("").append(desc);// 地址信息
                    result.append("").append(amapLocation.getProvince()).append("")
                            .append(amapLocation.getCity()).append("")
                            .append(amapLocation.getDistrict()).append("");
                    result.append("").append(amapLocation.getAdCode());// 国标码

                    Logger.log(logTag, result.toString());
                    stopLocation();
                }
            } catch (Exception e) {
                // Exceptions from reading the fix or thrown by the callback itself end here and
                // are only printed.
                e.printStackTrace();
            }

        }
    }

    /**
     * 将时间戳转换为系统时间
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long t) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(t)}, this, changeQuickRedirect, false, 14536, new Class[]{long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe; month and day are not zero-padded, while hours, minutes and seconds always
        // have two digits.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-M-d HH:mm:ss");

        return format.format(new Date(t));
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // After the first call the client is null, so repeated calls skip this block.
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                // The destroyed client is dropped so that startLocation creates a fresh one next
                // time.
                locationClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
