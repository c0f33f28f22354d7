/*
 * Wraps a HomeHybridFeedstActivity in a Runnable whose run calls the activity's
 * closeRefreshHeader. The factories return PatchProxy's result when the shared quickRedirect makes
 * it report isSupported, and otherwise a new task bound to the activity. run does the same check
 * and returns without calling the activity when it is supported.
 */
package com.quasalia.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeHybridFeedstTask implements Runnable {
    /**
     * Static and shared; PatchProxy reads it in both factories and in run.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeHybridFeedstActivity activity;

    private HomeHybridFeedstTask(HomeHybridFeedstActivity activity) {
        this.activity = activity;
    }

    private static Runnable createDefault(HomeHybridFeedstActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3669, new Class[]{HomeHybridFeedstActivity.class}, Runnable.class);
        if (proxy.isSupported) {
            return (Runnable) proxy.result;
        }
        return new HomeHybridFeedstTask(activity);
    }

    /**
     * Each call gives a new Runnable holding the given activity.
     */
    public static Runnable create(HomeHybridFeedstActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3671, new Class[]{HomeHybridFeedstActivity.class}, Runnable.class);
        if (proxy.isSupported) {
            return (Runnable) proxy.result;
        }
        return new HomeHybridFeedstTask(activity);
    }

    @Override // java.lang.Runnable
    public void run() {
        // An instance call: this and false, no arguments, void result.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached only when no replacement handled run.
        this.activity.closeRefreshHeader();
    }
}
