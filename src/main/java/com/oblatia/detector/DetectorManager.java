package com.oblatia.detector;

import android.content.Context;

import com.oblatia.detector.emulator.Detector;

import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * Gathers the emulator flags and the package name into one JSON object for the /v2/dev upload,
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
        }
        return instance;
    }

    public String toSignedJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("emulator", Detector.isEmulator());
            json.put("info", Detector.info);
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
