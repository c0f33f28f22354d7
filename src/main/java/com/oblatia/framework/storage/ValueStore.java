package com.oblatia.framework.storage;

import android.content.Context;

/**
 * Plain string values by key, kept in the framework's store (SharedPreferencesUtil).
 */
public class ValueStore {

    public static String getValue(String key, Context context) {
        return SharedPreferencesUtil.getString(key, context);
    }

    public static void setValue(String key, String value, Context context) {
        SharedPreferencesUtil.putString(key, value, context);
    }
}
