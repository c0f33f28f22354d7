package com.oblatia.ecobase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavolix.android.react.download.BundleDownloader;

/**
 * Keeps the React Native bundles the sale config names up to date: a bundle whose version differs
 * from the one downloaded before is downloaded again into the app's files dir.
 */
public class RnBundleUtils {
    private static final String PREFS = "eco_rn_bundles";

    public static void updateBundle(Context context, String version, String name, String url) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String current = prefs.getString(name, null);
        if (version != null && version.equals(current)) {
            return;
        }
        try {
            new BundleDownloader().downloadBundle(context.getFilesDir().getAbsolutePath(), url);
            prefs.edit().putString(name, version).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
