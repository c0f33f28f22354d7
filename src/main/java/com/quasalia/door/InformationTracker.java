/*
 * Sends an information analytics event and then, outside the product environment, schedules a
 * debug menu on the given activity. trackInformation is the entry point, and startIfNeeded runs
 * after the event has been sent. The single instance is created lazily under a class lock. Each
 * method yields to PatchProxy when it reports the call as supported.
 */
package com.quasalia.door;

import android.app.Activity;

import com.quasalia.debug.DebugMenuLauncher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.statistics.GaConfigManager;

import java.util.HashMap;

/**
 * 信息相关的统计上报
 */
public class InformationTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static InformationTracker instance;

    public static InformationTracker getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1076, new Class[0], InformationTracker.class);
        if (result.isSupported) {
            return (InformationTracker) result.result;
        }
        if (instance == null) {
            synchronized (InformationTracker.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (instance == null) {
                    instance = new InformationTracker();
                }
            }
        }
        return instance;
    }

    public void trackInformation(Activity context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1077, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // The event carries an empty parameter map and is sent whatever the environment.
            GaConfigManager.getInstance(context).onEvent("/bi_fh_information", new HashMap<String, Object>());
            startIfNeeded(context);
        }
    }

    private void startIfNeeded(Activity context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1078, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // The debug menu is scheduled only when the config is not the product environment.
            if (!ConfigManager.getInstance(context).isProductEnv()) {
                DebugMenuLauncher.scheduleDebugMenu(context);
            }
        }
    }
}
