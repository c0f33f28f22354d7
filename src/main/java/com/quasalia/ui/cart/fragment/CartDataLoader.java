/*
 * Wraps a SaveMoneyCartFragment in a Runnable whose run calls the fragment's onNoNetworkDelayed,
 * so that call can be queued and run later. The constructor is private, so instances come only
 * from the static factories. Each factory first gives PatchProxy the chance to supply a Runnable
 * and otherwise builds one that holds the given fragment.
 */
package com.quasalia.ui.cart.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * 获取购物车数据
 */
public final class CartDataLoader implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held as a strong reference, so while this Runnable is queued the fragment stays reachable.
   */
  private final SaveMoneyCartFragment fragment;

  private CartDataLoader(SaveMoneyCartFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3172, new Class[]{SaveMoneyCartFragment.class}, Runnable.class);
    if (proxy.isSupported) {
      return (Runnable)proxy.result;
    }
    // The fragment is not checked for null here. A null fragment is stored as is and fails with
    // NullPointerException only when run is called.
    return new CartDataLoader(fragment);
  }

  private static Runnable newInstance(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3170, new Class[]{SaveMoneyCartFragment.class}, Runnable.class);
    if (proxy.isSupported) {
      return (Runnable)proxy.result;
    }
    return new CartDataLoader(fragment);
  }

  @Override
  public void run() {
    // Running it calls the fragment's onNoNetworkDelayed, unless a patch handles it.
    if (!PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,3171,new Class[0],Void.TYPE).isSupported ) {
      fragment.onNoNetworkDelayed();
    }
  }
}
