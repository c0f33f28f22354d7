/*
 * Wraps a HomeHybridFeedstActivity as an RxJava Action1 that passes whatever it receives to the
 * activity's endLoadMorePause. The factories return PatchProxy's result when the shared
 * quickRedirect makes it report isSupported, and otherwise a new action bound to the activity.
 * call asks PatchProxy first and skips the activity when that check is supported.
 */
package com.quasalia.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Action1;

public final class HomeHybridFeedstLoadMoreFailAction implements Action1 {
    /**
     * One static value for every instance; PatchProxy reads it on each call below.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HomeHybridFeedstActivity activity;

    private HomeHybridFeedstLoadMoreFailAction(HomeHybridFeedstActivity activity) {
        this.activity = activity;
    }

    private static Action1 createDefault(HomeHybridFeedstActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3666, new Class[]{HomeHybridFeedstActivity.class}, Action1.class);
        if (proxy.isSupported) {
            return (Action1) proxy.result;
        }
        return new HomeHybridFeedstLoadMoreFailAction(activity);
    }

    public static Action1 create(HomeHybridFeedstActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 3668, new Class[]{HomeHybridFeedstActivity.class}, Action1.class);
        if (proxy.isSupported) {
            return (Action1) proxy.result;
        }
        // Builds a new action bound to the activity whenever PatchProxy supplies none.
        return new HomeHybridFeedstLoadMoreFailAction(activity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // this and false mark an instance call; the single argument is typed as Object with a void
        // result.
        if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 3667, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only null survives the Void cast, because Void has no ordinary instances; any other
        // value throws ClassCastException.
        this.activity.endLoadMorePause((Void) obj);
    }
}
