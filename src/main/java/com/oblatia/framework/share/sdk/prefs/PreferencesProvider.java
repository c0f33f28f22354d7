/*
 * Abstracts how a SharedPreferences instance is obtained for a given context and key.
 */
package com.oblatia.framework.share.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc 获取SharedPreference
 */
public interface PreferencesProvider {
    public SharedPreferences getPreferences(Context context, String key);
}
