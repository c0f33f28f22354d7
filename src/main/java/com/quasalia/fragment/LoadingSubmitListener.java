/*
 * Adapts HomeFragment to LoadingView's button listener. Instances are made only through create or
 * createDirect, because the constructor is private. Both factories return a new listener holding
 * the given fragment, unless a patch returns one first. The listener keeps no state besides that
 * fragment, so one instance serves any number of presses, and each press is forwarded once.
 */
package com.quasalia.fragment;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 首页加载监听
 */
public final class LoadingSubmitListener implements LoadingView.OnLoadingBtnClickListener {
  /**
   * Click listener for HomeFragment's LoadingView: a press on the loading button runs
   * fragment.onLoadingRetryClick().
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held for the listener's lifetime, so whatever keeps the listener also keeps the fragment
   * reachable.
   */
  private final HomeFragment fragment;

  private LoadingSubmitListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static LoadingView.OnLoadingBtnClickListener create(HomeFragment fragment) {
    // The factory is static, so isSupport gets null as the instance and true as the static flag.
    if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, 1228, new Class[]{HomeFragment.class}, LoadingView.OnLoadingBtnClickListener.class)) {
      return (LoadingView.OnLoadingBtnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, 1228, new Class[]{HomeFragment.class}, LoadingView.OnLoadingBtnClickListener.class);
    }
    return new LoadingSubmitListener(fragment);
  }

  private static LoadingView.OnLoadingBtnClickListener createDirect(HomeFragment fragment) {
    if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, 1226, new Class[]{HomeFragment.class}, LoadingView.OnLoadingBtnClickListener.class)) {
      return (LoadingView.OnLoadingBtnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, 1226, new Class[]{HomeFragment.class}, LoadingView.OnLoadingBtnClickListener.class);
    }
    return new LoadingSubmitListener(fragment);
  }

  @Override
  public void onLoadingSubmitBtnClick() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], Void.TYPE);
      return;
    }
    // There is no null check here: a null fragment passed to create fails with
    // NullPointerException on the first press.
    fragment.onLoadingRetryClick();
  }
}
