/*
 * Wraps a call to MainActivity.selectHomeTab in a Runnable, so it can be handed to whatever runs
 * it later. create asks a loaded Robust patch for a replacement first. run likewise lets the patch
 * take over and selects the home tab only when no patch handles the call.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class MainHomeTabRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final MainActivity activity;

    private MainHomeTabRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        // A loaded Robust patch may supply the runnable instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 1799, new Class[]{MainActivity.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new MainHomeTabRunnable(activity);
    }

    private static Runnable createPatched(MainActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 1797, new Class[]{MainActivity.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new MainHomeTabRunnable(activity);
    }

    @Override
    public void run() {
        // No AnnaReceiver reporting happens here; a supported patch result simply skips
        // selectHomeTab.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1798, new Class[0], Void.TYPE).isSupported) {
            activity.selectHomeTab();
        }
    }
}
