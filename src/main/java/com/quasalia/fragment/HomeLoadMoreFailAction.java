/*
 * Wraps a HomeFragment in an Rx Action1, so a signal from a stream reaches the fragment's
 * allowLoadMoreAfterFail. Instances come only from the static factories, since the constructor is
 * private. create and createDirect both build the same action unless a patch answers first. Each
 * action holds one fragment reference for as long as it lives.
 */
package com.quasalia.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Rx Action1 that passes a load-more failure signal on to HomeFragment.allowLoadMoreAfterFail.
 */
public final class HomeLoadMoreFailAction implements Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final HomeFragment home;

  private HomeLoadMoreFailAction(HomeFragment home) {
    this.home = home;
  }

  public static Action1 create(HomeFragment home) {
    // The factory is static, so isSupport gets null as the instance and true as the static flag.
    if (PatchProxy.isSupport(new Object[]{home}, null, changeQuickRedirect, true, 1231, new Class[]{HomeFragment.class}, Action1.class)) {
      return (Action1) PatchProxy.accessDispatch(new Object[]{home}, null, changeQuickRedirect, true, 1231, new Class[]{HomeFragment.class}, Action1.class);
    }
    return new HomeLoadMoreFailAction(home);
  }

  private static Action1 createDirect(HomeFragment home) {
    if (PatchProxy.isSupport(new Object[]{home}, null, changeQuickRedirect, true, 1229, new Class[]{HomeFragment.class}, Action1.class)) {
      return (Action1) PatchProxy.accessDispatch(new Object[]{home}, null, changeQuickRedirect, true, 1229, new Class[]{HomeFragment.class}, Action1.class);
    }
    return new HomeLoadMoreFailAction(home);
  }

  @Override
  public void call(Object value) {
    if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 1230, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 1230, new Class[]{Object.class}, Void.TYPE);
      return;
    }
    // Only null can pass this cast, because Void has no instances. Any other emitted value throws
    // ClassCastException before the fragment is called.
    home.allowLoadMoreAfterFail((Void)value);
  }
}
