// Stand-in for the linggan zxing scanner library (private, not served by any registry): the scan-result callback.
package com.linggan.zxing.activity;

/** Gets the scanned text. */
public abstract class ScanResultCallback {
    public void onScanResult(String result) {
    }
}
