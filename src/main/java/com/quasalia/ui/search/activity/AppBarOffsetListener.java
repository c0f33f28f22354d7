/*
 * Relays AppBarLayout scroll offset changes to
 * NativeSearchResultCategoryActivity.onAppBarOffsetChanged. Each entry point first asks Robust's
 * PatchProxy whether a loaded patch handles the call. The original body runs only when the patch
 * does not handle it.
 */
package com.quasalia.ui.search.activity;

import android.support.design.widget.AppBarLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Forwards AppBarLayout offset changes to the activity's onAppBarOffsetChanged. Unlike the click
 * listeners, it reports nothing to AnnaReceiver.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  /**
   * Robust patch hook for this class. Every PatchProxy.proxy call below passes it in to decide
   * whether a patch takes over.
   */
  public static ChangeQuickRedirect patchRedirect;

  private final NativeSearchResultCategoryActivity activity;

  private AppBarOffsetListener(NativeSearchResultCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // verticalOffset is boxed into the argument array. If a patch reports that it handled the
    // call, the activity is not notified at all.
    if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, patchRedirect, false, 3916, new Class[]{AppBarLayout.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    activity.onAppBarOffsetChanged(appBarLayout, verticalOffset);
  }

  public static AppBarLayout.OnOffsetChangedListener create(NativeSearchResultCategoryActivity activity) {
    // Static path: passes null as the receiver and true as the static flag. A patch may return its
    // own listener; otherwise a new instance wraps the given activity.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 3917, new Class[]{NativeSearchResultCategoryActivity.class}, AppBarLayout.OnOffsetChangedListener.class);
    if (patchProxyResult.isSupported) {
      return (AppBarLayout.OnOffsetChangedListener) patchProxyResult.result;
    }
    return new AppBarOffsetListener(activity);
  }

  private static AppBarLayout.OnOffsetChangedListener createCached(
      NativeSearchResultCategoryActivity activity) {
    // Builds the listener the same way as create, through its own PatchProxy entry, but can only
    // be reached from inside this class.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 3915, new Class[]{NativeSearchResultCategoryActivity.class}, AppBarLayout.OnOffsetChangedListener.class);
    if (patchProxyResult.isSupported) {
      return (AppBarLayout.OnOffsetChangedListener) patchProxyResult.result;
    }
    return new AppBarOffsetListener(activity);
  }
}
