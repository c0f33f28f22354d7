/*
 * Returns SharedPreferences from context.getSharedPreferences, using the key as the file name in
 * MODE_PRIVATE. Each key therefore maps to its own app-private file, and the same key gives the
 * same instance within a process. PatchProxy.proxy may supply the result instead.
 */
package com.oblatia.framework.share.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc 默认实现
 */

public class DefaultPreferencesProvider implements PreferencesProvider {
    public static ChangeQuickRedirect redirect;

    @Override
    public SharedPreferences getPreferences(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, this, redirect, false, 13667, new Class[]{Context.class, String.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        } else {
            return context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
    }
}
