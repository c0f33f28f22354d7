package com.oblatia.framework.share.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.share.ShareSharedPreferencesProvider;
import com.oblatia.framework.share.sdk.prefs.DefaultPreferencesProvider;
import com.oblatia.framework.share.sdk.prefs.PreferencesProvider;

/**
 * Base of the stored sign-in of a platform: opens the preferences named key.
 */
public abstract class ShareAuthBase {
    private static PreferencesProvider provider = new DefaultPreferencesProvider();

    protected SharedPreferences preferences;

    public ShareAuthBase(Context context, String key) {
        preferences = provider.getPreferences(context, key);
    }

    /**
     * Where the stores keep their values (e.g. a {@link ShareSharedPreferencesProvider}).
     */
    public static void setPreferencesProvider(PreferencesProvider preferencesProvider) {
        if (preferencesProvider != null) {
            provider = preferencesProvider;
        }
    }
}
