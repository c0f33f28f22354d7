package com.talvotix.common;

import android.os.Build;

/** Facts about the device the app runs on. */
public class DeviceConfig {
    public static final int SDK_VERSION_INT = Build.VERSION.SDK_INT;
}
