package com.oblatia.detector.core;

import android.content.Context;

/**
 * The detector's contexts, set by DetectorManager when the app first asks it for the device info.
 */
public class SdkHolder {
    public static Context appContext;
    public static Context context;
}
