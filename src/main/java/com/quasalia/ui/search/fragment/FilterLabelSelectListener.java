/*
 * Turns the fragment into the label adapter's OnFilterLabelSelectedListener, so that a label
 * picked in the filter list reaches the fragment's package-private handleSearchLabelSelected. The
 * constructor is private, so instances come only from the static factories. Each factory call
 * builds a new listener unless an installed patch supplies the result.
 */
package com.quasalia.ui.search.fragment;

import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FilterLabelSelectListener implements NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener {
  /**
   * Read by every PatchProxy.proxy call in this class. When the patch loader sets it to a non-null
   * value, a patched body can run instead of the code here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final NativeSearchResultFilterMenuFragment fragment;

  private FilterLabelSelectListener(NativeSearchResultFilterMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSearchLabelSelected(String firstLabelId, SecondLabel secondLabel) {
    // isSupported is true only when a patch has handled this call. The forwarding below is then
    // skipped.
    if (PatchProxy.proxy(new Object[]{firstLabelId, secondLabel}, this, changeQuickRedirect, false, 4051,
            new Class[]{String.class, SecondLabel.class}, void.class).isSupported) {
      return;
    }
    // Both arguments pass through unchanged. The fragment ignores a null secondLabel.
    fragment.handleSearchLabelSelected(firstLabelId, secondLabel);
  }

  /**
   * The fragment's field initializer calls this with the fragment under construction. A patch
   * result, if present, is cast to the listener type and returned in place of a new instance.
   */
  public static NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener create(NativeSearchResultFilterMenuFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4052, new Class[]{NativeSearchResultFilterMenuFragment.class},
                                                    NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener.class);
    if (proxyResult.isSupported) {
      return (NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener)
              proxyResult.result;
    }
    return new FilterLabelSelectListener(fragment);
  }

  /**
   * Builds the same listener as create, behind its own patch lookup.
   */
  private static NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener createCached(NativeSearchResultFilterMenuFragment fragment) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect,                               true, 4050, new Class[]{NativeSearchResultFilterMenuFragment.class},
                                                    NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener.class);
    if (proxyResult.isSupported) {
      return (NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener)
              proxyResult.result;
    }
    return new FilterLabelSelectListener(fragment);
  }
}
