package com.oblatia.framework.devicedns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.oblatia.framework.core.ApplicationHolder;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * The device's "dna": a stable id of this device, made from its settings id and build facts
 * (SHA-1, hex) and kept in preferences. requestDna makes it off the main thread; a request made
 * before the app context exists waits until flushPending.
 */
public class DeviceDnsController {
    private static final String TAG = "DeviceDnsController";
    private static final String PREFS_NAME = "device_dna";
    private static final String KEY_DNA = "dna";
    private static volatile DeviceDnsController instance;

    private volatile String mDna;
    private boolean mPending;
    private boolean mRunning;

    public static DeviceDnsController getInstance() {
        if (instance == null) {
            synchronized (DeviceDnsController.class) {
                if (instance == null) {
                    instance = new DeviceDnsController();
                }
            }
        }
        return instance;
    }

    /**
     * The dna made before (kept across starts), or null while none is made.
     */
    public String getDna() {
        if (mDna == null) {
            Context context = ApplicationHolder.getContext();
            if (context != null) {
                mDna = prefs(context).getString(KEY_DNA, null);
            }
        }
        return mDna;
    }

    public void requestDna() {
        if (getDna() != null) {
            return;
        }
        final Context context = ApplicationHolder.getContext();
        synchronized (this) {
            if (context == null) {
                mPending = true;
                return;
            }
            if (mRunning) {
                return;
            }
            mRunning = true;
            mPending = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String dna = makeDna(context);
                    prefs(context).edit().putString(KEY_DNA, dna).apply();
                    mDna = dna;
                } catch (Exception e) {
                    Log.e(TAG, "making the dna failed", e);
                } finally {
                    synchronized (DeviceDnsController.this) {
                        mRunning = false;
                    }
                }
            }
        }, "device-dna").start();
    }

    /**
     * Runs a request that had to wait.
     */
    public void flushPending() {
        boolean pending;
        synchronized (this) {
            pending = mPending;
        }
        if (pending) {
            requestDna();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressLint("HardwareIds")
    private static String makeDna(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder source = new StringBuilder();
        source.append(androidId).append('|')
                .append(Build.BRAND).append('|')
                .append(Build.MANUFACTURER).append('|')
                .append(Build.MODEL).append('|')
                .append(Build.DEVICE).append('|')
                .append(Build.HARDWARE).append('|')
                .append(Build.FINGERPRINT).append('|')
                .append(context.getPackageName());
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = digest.digest(source.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }
}
