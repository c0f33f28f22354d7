/*
 * Wraps a SaveMoneyCartFragment in a Runnable whose run calls the fragment's onHideLoadingDelayed,
 * so hiding the loading state can be queued and done later. The constructor is private, so the
 * static factories are the only way to build one. Each factory lets PatchProxy return a
 * replacement first and otherwise creates a new instance bound to the given fragment.
 */
package com.quasalia.ui.cart.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * 获取购物车数据
 */
public final class CartDataRefresher implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * A strong reference, so the fragment cannot be collected while this Runnable is still queued.
   */
  private final SaveMoneyCartFragment fragment;

  private CartDataRefresher(SaveMoneyCartFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3175, new Class[]{SaveMoneyCartFragment.class}, Runnable.class);
    if (proxy.isSupported) {
      return (Runnable)proxy.result;
    }
    // No null check is made here. A null fragment is only discovered as a NullPointerException
    // inside run.
    return new CartDataRefresher(fragment);
  }

  private static Runnable newInstance(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3173, new Class[]{SaveMoneyCartFragment.class}, Runnable.class);
    if (proxy.isSupported) {
      return (Runnable)proxy.result;
    }
    return new CartDataRefresher(fragment);
  }

  @Override
  public void run() {
    // Calls onHideLoadingDelayed, not the onNoNetworkDelayed one that CartDataLoader uses. Keep the two
    // runnables distinct.
    if (!PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,3174,new Class[0],Void.TYPE).isSupported ) {
      fragment.onHideLoadingDelayed();
    }
  }
}
