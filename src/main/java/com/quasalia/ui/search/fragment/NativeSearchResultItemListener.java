/*
 * Lets a NativeSearchResultFragment receive the quick adapter's load-state click callback, through
 * a listener made only by static factories. Each method consults PatchProxy first and runs its own
 * body only when no patch takes the call.
 */
package com.quasalia.ui.search.fragment;

import com.quasalia.adapter.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements BaseQuickAdapter.OnLoadStateClickListener by passing the int from onLoadStateClick(int) unchanged to
 * fragment.onNetworkStateChanged. No range check is made here.
 */
public final class NativeSearchResultItemListener implements BaseQuickAdapter.OnLoadStateClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final NativeSearchResultFragment fragment;

  private NativeSearchResultItemListener(NativeSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadStateClick(int i) {
    // The int is boxed into an Integer for the patch argument array. A supported patch skips the
    // forwarding.
    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4093,
            new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    fragment.onNetworkStateChanged(i);
  }

  /**
   * Returns a patched listener when one is supplied. Otherwise it creates a new instance on each
   * call, so callers must keep the instance they register.
   */
  public static BaseQuickAdapter.OnLoadStateClickListener create(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4094, new Class[]{NativeSearchResultFragment.class},
                                                    BaseQuickAdapter.OnLoadStateClickListener.class);
    if (proxyResult.isSupported) {
      return (BaseQuickAdapter.OnLoadStateClickListener)
              proxyResult.result;
    }
    return new NativeSearchResultItemListener(fragment);
  }

  /**
   * Builds the same listener as create, behind a separate patch lookup.
   */
  private static BaseQuickAdapter.OnLoadStateClickListener createCached(NativeSearchResultFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4092, new Class[]{NativeSearchResultFragment.class},
                                                    BaseQuickAdapter.OnLoadStateClickListener.class);
    if (proxyResult.isSupported) {
      return (BaseQuickAdapter.OnLoadStateClickListener)
              proxyResult.result;
    }
    return new NativeSearchResultItemListener(fragment);
  }
}
