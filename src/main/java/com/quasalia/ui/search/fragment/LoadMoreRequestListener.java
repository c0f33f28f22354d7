package com.quasalia.ui.search.fragment;

import com.quasalia.adapter.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements BaseQuickAdapter.f by forwarding a() to fragment.onLoadMoreRequested(). It holds the
 * fragment strongly for as long as the listener is kept.
 */
public final class LoadMoreRequestListener implements BaseQuickAdapter.f {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final NativeSearchResultFragment fragment;

  private LoadMoreRequestListener(NativeSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4090, new Class[0],
            void.class).isSupported) {
      return;
    }
    fragment.onLoadMoreRequested();
  }

  /**
   * Each call builds a new instance unless a patch supplies one. The static patch hook passes null
   * as the receiver.
   */
  public static BaseQuickAdapter.f create(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4091, new Class[]{NativeSearchResultFragment.class},
                                                    BaseQuickAdapter.f.class);
    if (proxyResult.isSupported) {
      return (BaseQuickAdapter.f)
              proxyResult.result;
    }
    return new LoadMoreRequestListener(fragment);
  }

  private static BaseQuickAdapter.f createCached(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4089, new Class[]{NativeSearchResultFragment.class},
                                                    BaseQuickAdapter.f.class);
    if (proxyResult.isSupported) {
      return (BaseQuickAdapter.f)
              proxyResult.result;
    }
    return new LoadMoreRequestListener(fragment);
  }
}
