/*
 * Receives JS data pushes as a PushFetchDataCallBack and forwards each success message to the
 * fragment's onApiUrlReceived. Only the success path is handled here. The constructor is private,
 * so instances come from the static factories, which let PatchProxy supply a callback first and
 * otherwise bind a new one to the given fragment.
 */
package com.quasalia.ui.cart.fragment;

import com.talvotix.callback.PushFetchDataCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * js回调接口
 */
public final class WebHookCallback implements PushFetchDataCallBack {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This is the fragment that receives every message. It is held strongly, so the callback keeps
   * the fragment reachable for as long as the callback itself is registered.
   */
  private final SaveMoneyCartFragment fragment;

  private WebHookCallback(SaveMoneyCartFragment fragment) {
    this.fragment = fragment;
  }

  public static PushFetchDataCallBack create(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3166, new Class[]{SaveMoneyCartFragment.class}, PushFetchDataCallBack.class);
    if (proxy.isSupported) {
      return (PushFetchDataCallBack)proxy.result;
    }
    // No null check is made here. A null fragment is stored and fails only when onSuccess runs.
    return new WebHookCallback(fragment);
  }

  private static PushFetchDataCallBack newInstance(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3164, new Class[]{SaveMoneyCartFragment.class}, PushFetchDataCallBack.class);
    if (proxy.isSupported) {
      return (PushFetchDataCallBack)proxy.result;
    }
    return new WebHookCallback(fragment);
  }

  @Override
  public void onSuccess(String message) {
    // Hands the JS message unchanged to the fragment's onApiUrlReceived, unless a patch
    // takes over.
    if (!PatchProxy.proxy(new Object[]{message}, this,changeQuickRedirect,false,3165,new Class[]{String.class},Void.TYPE).isSupported ) {
      fragment.onApiUrlReceived(message);
    }
  }
}
