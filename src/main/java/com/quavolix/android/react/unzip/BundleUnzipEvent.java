package com.quavolix.android.react.unzip;

/**
 * bundle 解压完成：source 为 bundle 来源地址，success 为是否成功
 */
public class BundleUnzipEvent {
    public String source;
    public boolean success;

    public BundleUnzipEvent(String source, boolean success) {
        this.source = source;
        this.success = success;
    }
}
