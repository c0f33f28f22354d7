package com.talvotix.common;

import android.os.Build;

/** Device constants. */
public class DeviceConstants {
    public static final int SDK_VERSION_INT = Build.VERSION.SDK_INT;
}
