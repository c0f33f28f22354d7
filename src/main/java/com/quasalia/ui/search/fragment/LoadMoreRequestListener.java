/*
 * Lets a NativeSearchResultFragment serve as the quick adapter's load-more callback, through a
 * small adapter object made only by static factories. Every method first gives an installed patch
 * the chance to take over, and the original body runs only when no patch answers.
 */
package com.quasalia.ui.search.fragment;

import com.quasalia.adapter.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements BaseQuickAdapter.RequestLoadMoreListener by forwarding onLoadMoreRequested() to fragment.onLoadMoreRequested(). It holds the
 * fragment strongly for as long as the listener is kept.
 */
public final class LoadMoreRequestListener implements BaseQuickAdapter.RequestLoadMoreListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final NativeSearchResultFragment fragment;

  private LoadMoreRequestListener(NativeSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMoreRequested() {
    // When a patch reports the call as supported, the fragment is not called at all.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4090, new Class[0],
            void.class).isSupported) {
      return;
    }
    fragment.onLoadMoreRequested();
  }

  /**
   * Returns the patch result cast to RequestLoadMoreListener when one is supplied. Otherwise it
   * returns a new instance on each call, so callers must keep the one they register.
   */
  public static BaseQuickAdapter.RequestLoadMoreListener create(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4091, new Class[]{NativeSearchResultFragment.class},
                                                    BaseQuickAdapter.RequestLoadMoreListener.class);
    if (proxyResult.isSupported) {
      return (BaseQuickAdapter.RequestLoadMoreListener)
              proxyResult.result;
    }
    return new LoadMoreRequestListener(fragment);
  }

  /**
   * Makes the same kind of listener as create, through a separate patch lookup.
   */
  private static BaseQuickAdapter.RequestLoadMoreListener createCached(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4089, new Class[]{NativeSearchResultFragment.class},
                                                    BaseQuickAdapter.RequestLoadMoreListener.class);
    if (proxyResult.isSupported) {
      return (BaseQuickAdapter.RequestLoadMoreListener)
              proxyResult.result;
    }
    return new LoadMoreRequestListener(fragment);
  }
}
