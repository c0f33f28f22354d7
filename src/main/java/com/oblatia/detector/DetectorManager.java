package com.oblatia.detector;

import android.content.Context;

import com.oblatia.detector.core.SdkHolder;
import com.oblatia.detector.emulator.Detector;
import com.oblatia.detector.functionlality.SensorCenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * Gathers the emulator flags, the sensors (type,vendor) and the package name into one JSON object for the /v2/dev upload,
 * with a "sign" field holding the SHA-256 of the unsigned JSON.
 */
public class DetectorManager {

    private static DetectorManager instance;

    private final Context context;

    private DetectorManager(Context context) {
        this.context = context;
    }

    public static synchronized DetectorManager getInstance(Context context) {
        if (instance == null) {
            instance = new DetectorManager(context == null ? null : context.getApplicationContext());
            SdkHolder.appContext = instance.context;
            SdkHolder.context = instance.context;
        }
        return instance;
    }

    public String toSignedJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("emulator", Detector.isEmulator());
            json.put("info", Detector.info);
            json.put("sensors", new JSONArray(SensorCenter.getInstance().getSensorInfo()));
            if (context != null) {
                json.put("package", context.getPackageName());
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder sign = new StringBuilder();
            for (byte b : digest.digest(json.toString().getBytes("UTF-8"))) {
                sign.append(String.format("%02x", b));
            }
            json.put("sign", sign.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
