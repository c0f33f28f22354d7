package com.oblatia.sdk.core;

import android.content.Context;

/**
 * 设备工具，沿用 DeviceUtils2 的实现
 */
public class DeviceUtils extends DeviceUtils2 {

    public static int dip2px(Context context, float dipValue) {
        return dipToPx(context, dipValue);
    }
}
