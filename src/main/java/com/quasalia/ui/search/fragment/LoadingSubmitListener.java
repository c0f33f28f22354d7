/*
 * Lets a NativeSearchResultFragment answer the LoadingView submit button, through a listener that
 * only static factories can make. Each method asks PatchProxy first and runs its own body only
 * when no patch handles the call.
 */
package com.quasalia.ui.search.fragment;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Routes the LoadingView submit button to fragment.onLoadingButtonClicked(). The listener keeps a
 * strong reference to the fragment as long as the LoadingView holds it.
 */
public final class LoadingSubmitListener implements LoadingView.OnLoadingBtnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final NativeSearchResultFragment fragment;

  private LoadingSubmitListener(NativeSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadingSubmitBtnClick() {
    // A supported patch result ends the call here, without calling onLoadingButtonClicked.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4096, new Class[0],
            void.class).isSupported) {
      return;
    }
    fragment.onLoadingButtonClicked();
  }

  /**
   * Returns the patched listener when a patch supplies one. Otherwise it returns a fresh instance
   * per call, so two calls give two distinct listeners for the same fragment.
   */
  public static LoadingView.OnLoadingBtnClickListener create(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4097, new Class[]{NativeSearchResultFragment.class},
                                                    LoadingView.OnLoadingBtnClickListener.class);
    if (proxyResult.isSupported) {
      return (LoadingView.OnLoadingBtnClickListener)
              proxyResult.result;
    }
    return new LoadingSubmitListener(fragment);
  }

  /**
   * Same construction as create, checked against its own patch entry.
   */
  private static LoadingView.OnLoadingBtnClickListener createCached(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4095, new Class[]{NativeSearchResultFragment.class},
                                                    LoadingView.OnLoadingBtnClickListener.class);
    if (proxyResult.isSupported) {
      return (LoadingView.OnLoadingBtnClickListener)
              proxyResult.result;
    }
    return new LoadingSubmitListener(fragment);
  }
}
