/*
 * Turns a click on the LoadingView's submit button into a call to the fragment's
 * onLoadingRetryClick, so the retry button can restart loading. The class exposes only the
 * OnLoadingBtnClickListener interface and is built through the static factories, because the
 * constructor is private. Each factory first lets PatchProxy return its own listener and otherwise
 * creates one bound to the given fragment.
 */
package com.quasalia.ui.cart.fragment;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * 加载页面按钮实现
 */
public final class LoadingSubmitListener implements LoadingView.OnLoadingBtnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This is the fragment that receives each retry click. Because it is held strongly, the listener
   * keeps the fragment alive for as long as the view holds the listener.
   */
  private final SaveMoneyCartFragment fragment;

  private LoadingSubmitListener(SaveMoneyCartFragment fragment) {
    this.fragment = fragment;
  }

  public static LoadingView.OnLoadingBtnClickListener create(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3169, new Class[]{SaveMoneyCartFragment.class}, LoadingView.OnLoadingBtnClickListener.class);
    if (proxy.isSupported) {
      return (LoadingView.OnLoadingBtnClickListener)proxy.result;
    }
    // The fragment is stored without a null check, so a null argument only fails at the first
    // button click.
    return new LoadingSubmitListener(fragment);
  }

  private static LoadingView.OnLoadingBtnClickListener newInstance(SaveMoneyCartFragment fragment) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 3167, new Class[]{SaveMoneyCartFragment.class}, LoadingView.OnLoadingBtnClickListener.class);
    if (proxy.isSupported) {
      return (LoadingView.OnLoadingBtnClickListener)proxy.result;
    }
    return new LoadingSubmitListener(fragment);
  }

  @Override
  public void onLoadingSubmitBtnClick() {
    // A click on the loading view's button is forwarded to onLoadingRetryClick, unless a patch
    // handles it.
    if (!PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,3168,new Class[0],Void.TYPE).isSupported ) {
      fragment.onLoadingRetryClick();
    }
  }
}
