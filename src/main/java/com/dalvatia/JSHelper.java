package com.dalvatia;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.quasalia.utils.ChannelUtil;
import com.talvotix.utils.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of JsInterface that the web pages read synchronously.
 */
public class JSHelper {

    /**
     * The device and user the page runs for (JsInterface.deviceInfo), as a JSON object string:
     * deviceId, userId, isLogin, channel, appVersion, versionCode, osVersion, model, brand,
     * platform and the page that asked (url). "" when it cannot be built.
     */
    public static String deviceInfo(Activity activity, String refreshUrl) {
        if (activity == null) {
            return "";
        }
        Session session = Session.newInstance(activity);
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", nonNull(session.getDeviceId()));
            info.put("userId", session.isLogin() ? nonNull(session.getUserId()) : "");
            info.put("isLogin", session.isLogin() ? 1 : 0);
            info.put("channel", nonNull(ChannelUtil.getChannel(activity)));
            String versionName = "";
            int versionCode = 0;
            try {
                PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                versionName = nonNull(pi.versionName);
                versionCode = pi.versionCode;
            } catch (Exception e) {
                // Unknown package: the version fields stay empty.
            }
            info.put("appVersion", versionName);
            info.put("versionCode", versionCode);
            info.put("osVersion", nonNull(Build.VERSION.RELEASE));
            info.put("model", nonNull(Build.MODEL));
            info.put("brand", nonNull(Build.BRAND));
            info.put("platform", "android");
            info.put("url", nonNull(refreshUrl));
        } catch (JSONException e) {
            return "";
        }
        return info.toString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
