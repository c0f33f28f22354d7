/*
 * Adapts a SaveMoneyCartFragment to an RxJava Action1 that hands each value it receives to the
 * fragment's onLoadMoreRetry. Action1 is used as a raw type, so call accepts any Object and
 * narrows it to Void itself. The private constructor leaves the static factories, which consult
 * PatchProxy first, as the only way to get an instance.
 */
package com.quasalia.ui.cart.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


import rx.functions.Action1;

/**
 * 加载更多失败
 */
public final class LoadMoreFailAction implements Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This is the fragment that receives every retry call, kept for the lifetime of the action.
   */
  private final SaveMoneyCartFragment fragment;

  private LoadMoreFailAction(SaveMoneyCartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3178, new Class[]{SaveMoneyCartFragment.class}, Action1.class);
    if (proxy.isSupported) {
      return (Action1)proxy.result;
    }
    return new LoadMoreFailAction(fragment);
  }

  private static Action1 newInstance(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3176, new Class[]{SaveMoneyCartFragment.class}, Action1.class);
    if (proxy.isSupported) {
      return (Action1)proxy.result;
    }
    return new LoadMoreFailAction(fragment);
  }

  @Override
  public void call(Object value) {
    if (!PatchProxy.proxy(new Object[]{value}, this,changeQuickRedirect,false,3177,new Class[]{Object.class},Void.TYPE).isSupported ) {
      // Void cannot be instantiated, so only null passes this cast. Any other emitted value, such
      // as a click event object, throws ClassCastException here.
      this.fragment.onLoadMoreRetry((Void)value);
    }
  }
}
