// Stand-in for the linggan zxing scanner library (private, not served by any registry): starting a scan.
package com.linggan.zxing.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Plain stand-in: the scanner screen is not part of this build, so a scan cannot start; the user
 * is told and the callback gets no result.
 */
public class ScanHelper {
    private ScanHelper() {
    }

    public static void prepare(Activity activity) {
        // nothing to warm up
    }

    public static void startScan(Activity activity, ScanResultCallback callback) {
        if (activity != null) {
            Toast.makeText(activity, "扫码功能不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
