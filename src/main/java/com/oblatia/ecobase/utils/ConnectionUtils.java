package com.oblatia.ecobase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * Network state and the debug switches of the eco module (system properties
 * "eco.debug", "eco.skin.disabled", "eco.exit.restart").
 */
public class ConnectionUtils {

    public static boolean isConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) ApplicationHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDebugEnabled() {
        return Boolean.getBoolean("eco.debug");
    }

    public static boolean isSkinDisabled() {
        return Boolean.getBoolean("eco.skin.disabled");
    }

    public static boolean needExitToRestart() {
        return Boolean.getBoolean("eco.exit.restart");
    }
}
