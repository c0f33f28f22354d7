/*
 * Adapts an RxJava Action1 so that each emitted value reaches HomeAActivity.endLoadMorePause, and
 * supplies a static factory for it. Every method first hands its arguments to Robust's PatchProxy;
 * when a loaded patch reports the call as supported, the patch's result replaces the normal body.
 */
package com.quasalia.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Action1;

/**
 * Rx Action1 that forwards each call to HomeAActivity.endLoadMorePause.
 */
public final class HomeALoadMoreFailAction implements Action1 {
    public static ChangeQuickRedirect redirectPatch;
  private final HomeAActivity activity;

  private HomeALoadMoreFailAction(HomeAActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object value) {
      if (PatchProxy.proxy(new Object[]{value}, this, redirectPatch, false, 3345, new Class[]{Object.class}, Void.TYPE).isSupported) {
          return;
      }
    // Only null passes this cast, since Void has no usable instances; any other emitted value
    // throws ClassCastException.
    activity.endLoadMorePause((Void) value);
  }

    public static Action1 create(HomeAActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, redirectPatch, true, 3346, new Class[]{HomeAActivity.class}, Action1.class);
        return proxy.isSupported ? (Action1) proxy.result : new HomeALoadMoreFailAction(activity);
    }

    private static Action1 wrap(HomeAActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, redirectPatch, true, 3344, new Class[]{HomeAActivity.class}, Action1.class);
        return proxy.isSupported ? (Action1) proxy.result : new HomeALoadMoreFailAction(activity);
    }
}
