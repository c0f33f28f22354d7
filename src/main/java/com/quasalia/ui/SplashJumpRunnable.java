/*
 * Defers a call to SplashActivity.proceedAfterDelay behind a Runnable. create returns a
 * patch-supplied Runnable when a loaded Robust patch handles the call, otherwise a new instance
 * holding the activity. run calls proceedAfterDelay only when the patch does not take over.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class SplashJumpRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly until run executes, so a Runnable still waiting to run keeps the activity
     * reachable.
     */
    private final SplashActivity activity;

    private SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        // A loaded Robust patch may supply the runnable instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2287, new Class[]{SplashActivity.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new SplashJumpRunnable(activity);
    }

    private static Runnable createPatched(SplashActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2285, new Class[]{SplashActivity.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new SplashJumpRunnable(activity);
    }

    @Override
    public void run() {
        // A supported patch result replaces the call entirely; nothing is reported to AnnaReceiver
        // on this path.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2286, new Class[0], Void.TYPE).isSupported) {
            activity.proceedAfterDelay();
        }
    }
}
