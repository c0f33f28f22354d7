/*
 * Defers a call to SplashActivity.finishSafely behind a Runnable. create returns a patch-supplied
 * Runnable when a loaded Robust patch handles the call, otherwise a new instance holding the
 * activity. run calls finishSafely only when the patch does not take over.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class SplashDelayRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly until run executes, so a Runnable still waiting to run keeps the activity
     * reachable.
     */
    private final SplashActivity activity;

    private SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        // A loaded Robust patch may supply the runnable instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2290, new Class[]{SplashActivity.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new SplashDelayRunnable(activity);
    }

    private static Runnable createPatched(SplashActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2288, new Class[]{SplashActivity.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new SplashDelayRunnable(activity);
    }

    @Override
    public void run() {
        // A supported patch result replaces the call entirely; nothing is reported to AnnaReceiver
        // on this path.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2289, new Class[0], Void.TYPE).isSupported) {
            activity.finishSafely();
        }
    }
}
