package com.oblatia.app.common.door;

import android.content.Context;

/**
 * Reads door (remote config) values for callers outside the door package (as Door).
 */
public class DoorHelper {

    public static Object getValue(Context context, String key, String name) {
        return Door.getValue(context, key, name);
    }

    public static boolean getStatus(Context context, String key) {
        return Door.getBoolean(context, key);
    }
}
