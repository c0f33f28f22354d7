/*
 * Decides whether a React Native page may run in a given activity and whether a locally stored
 * bundle file should be used.
 */
package com.oblatia.ecobase.utils;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.storage.SharedPreferencesUtil;

import java.io.File;

public class ReactBundleUtils {
    public static boolean isRnSupportedActivity(Activity activity) {
        if (activity != null) {
            String className = activity.getLocalClassName();
            // Substring match on the local class name, so any name that contains one of these
            // words also qualifies.
            if (className != null && (className.contains("UcoinRechargeActivity") || className.contains("PayResultActivity") || className.contains("OrderConfirmActivity") || className.contains("CommonReactActivity") || className.contains("MainActivity"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * rn bundle path是否可用
     */

    public static boolean isBundleAvailable(Context context, String bundlePath, String bundleName) {
        boolean isDebug = false;
        if (bundleName != null && bundleName.contains("youzibuy")) {
            isDebug = SharedPreferencesUtil.getBoolean2(context, "eco_bundle_name" + "youzibuy", false);
        }
        // True only when the file exists, the global bundle switch preference is on, and the
        // bundle name contains "youzibuy" with its own preference on; every other bundle name
        // gives false.
        return new File(bundlePath).exists() && SharedPreferencesUtil.getBoolean2(context.getApplicationContext(), "rn_bundle_switch", false) && isDebug;
    }
}
