package com.talvotix.common;

import android.os.Build;

/** Keys and values shared by intents and web views. */
public class IntentKeys {
    public static final int SDK_VERSION_INT = Build.VERSION.SDK_INT;
}
