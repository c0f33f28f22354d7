/*
 * Packages a HomeEvaluationListActivity as a Runnable whose run calls the activity's
 * closeRefreshHeader. The factories return PatchProxy's result when the shared quickRedirect makes
 * it report isSupported, and otherwise a new task bound to the activity. run checks PatchProxy the
 * same way and skips the activity call when the check is supported.
 */
package com.quasalia.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeEvaluationTask implements Runnable {
    /**
     * Shared static switch read by PatchProxy in all three methods; null unless assigned.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeEvaluationListActivity activity;

    private HomeEvaluationTask(HomeEvaluationListActivity activity) {
        this.activity = activity;
    }

    private static Runnable createDefault(HomeEvaluationListActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3589, new Class[]{HomeEvaluationListActivity.class}, Runnable.class);
        if (proxy.isSupported) {
            return (Runnable) proxy.result;
        }
        return new HomeEvaluationTask(activity);
    }

    /**
     * Each call yields a new Runnable holding the given activity.
     */
    public static Runnable create(HomeEvaluationListActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3591, new Class[]{HomeEvaluationListActivity.class}, Runnable.class);
        if (proxy.isSupported) {
            return (Runnable) proxy.result;
        }
        return new HomeEvaluationTask(activity);
    }

    @Override // java.lang.Runnable
    public void run() {
        // An instance call: this and false, no arguments, void result.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only reached when no replacement handled run.
        this.activity.closeRefreshHeader();
    }
}
