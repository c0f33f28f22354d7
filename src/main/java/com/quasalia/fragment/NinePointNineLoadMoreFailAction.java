/*
 * Wraps a NativeTabNinePointNineFragment in an Rx Action1, so each signal the action receives is
 * handed to the fragment's allowTabLoadMoreAfterFail. The constructor is private, so instances
 * come only from create or createDirect. Both build the same action unless a patch installed on
 * changeQuickRedirect returns one first. Each action keeps its fragment for as long as it lives.
 */
package com.quasalia.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 9.9包邮 loadMoreFail
 */
public final class NinePointNineLoadMoreFailAction implements Action1 {
  /**
   * Rx Action1 that passes a load-more failure signal on to
   * NativeTabNinePointNineFragment.allowTabLoadMoreAfterFail.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held strongly, so a subscription that keeps this action also keeps the fragment reachable.
   */
  private final NativeTabNinePointNineFragment nativeTabFragment;

  private NinePointNineLoadMoreFailAction(NativeTabNinePointNineFragment nativeTabFragment) {
    this.nativeTabFragment = nativeTabFragment;
  }

  public static Action1 create(NativeTabNinePointNineFragment nativeTabFragment) {
    // The factory is static, so isSupport gets null as the instance and true as the static flag.
    if (PatchProxy.isSupport(new Object[]{nativeTabFragment}, null, changeQuickRedirect, true, 1289, new Class[]{NativeTabNinePointNineFragment.class}, Action1.class)) {
      return (Action1) PatchProxy.accessDispatch(new Object[]{nativeTabFragment}, null, changeQuickRedirect, true, 1289, new Class[]{NativeTabNinePointNineFragment.class}, Action1.class);
    }
    return new NinePointNineLoadMoreFailAction(nativeTabFragment);
  }

  private static Action1 createDirect(NativeTabNinePointNineFragment nativeTabFragment) {
    if (PatchProxy.isSupport(new Object[]{nativeTabFragment}, null, changeQuickRedirect, true, 1287, new Class[]{NativeTabNinePointNineFragment.class}, Action1.class)) {
      return (Action1) PatchProxy.accessDispatch(new Object[]{nativeTabFragment}, null, changeQuickRedirect, true, 1287, new Class[]{NativeTabNinePointNineFragment.class}, Action1.class);
    }
    return new NinePointNineLoadMoreFailAction(nativeTabFragment);
  }

  @Override
  public void call(Object value) {
    if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 1288, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 1288, new Class[]{Object.class}, Void.TYPE);
      return;
    }
    // Only null can pass this cast, because Void has no instances. Any other emitted value throws
    // ClassCastException before the fragment is called.
    nativeTabFragment.allowTabLoadMoreAfterFail((Void)value);
  }
}
