/*
 * Wraps a HomeEvaluationListActivity as an RxJava Action1 whose call forwards its argument to the
 * activity's endLoadMorePause. create, and the private createDefault that does the same, returns
 * PatchProxy's result when the shared quickRedirect makes it report isSupported, and otherwise a
 * new instance. call likewise returns early when PatchProxy handles it.
 */
package com.quasalia.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Action1;

public final class HomeEvaluationLoadMoreFailAction implements Action1 {
    /**
     * Static and shared by all instances; PatchProxy reads it on each call below.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeEvaluationListActivity activity;

    private HomeEvaluationLoadMoreFailAction(HomeEvaluationListActivity activity) {
        this.activity = activity;
    }

    private static Action1 createDefault(HomeEvaluationListActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3586, new Class[]{HomeEvaluationListActivity.class}, Action1.class);
        if (proxy.isSupported) {
            return (Action1) proxy.result;
        }
        return new HomeEvaluationLoadMoreFailAction(activity);
    }

    public static Action1 create(HomeEvaluationListActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3588, new Class[]{HomeEvaluationListActivity.class}, Action1.class);
        if (proxy.isSupported) {
            return (Action1) proxy.result;
        }
        return new HomeEvaluationLoadMoreFailAction(activity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // An instance call, so this and false are passed, with one Object parameter and a void
        // result.
        if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 3587, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast succeeds only for null, since Void has no ordinary instances; any other value
        // reaching call throws ClassCastException here.
        this.activity.endLoadMorePause((Void) obj);
    }
}
