/*
 * Turns a view click into a call to NativeSearchResultCategoryActivity.onSearchBarClick, with
 * AnnaReceiver notified on entry and exit. The order is fixed: AnnaReceiver may intercept first,
 * then a Robust patch may take over, and only then is the activity called.
 */
package com.quasalia.ui.search.activity;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Forwards clicks to the activity's onSearchBarClick (taps on the search box). The constructor is private, so
 * instances come only from create or createCached.
 */
public final class CategoryTabClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect patchRedirect;

  private final NativeSearchResultCategoryActivity activity;

  private CategoryTabClickListener(NativeSearchResultCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // An intercepted click calls onIntercept and returns at once. In that case the activity is
    // never called and onMethodExit is skipped.
    if(AnnaReceiver.onMethodEnter("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$1", this, "onClick", new Object[] { view }, "V")) {
    	AnnaReceiver.onIntercept("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$1", this, "onClick", new Object[] { view }, "V");
    	return;
    }
    // A hotfix patch may replace the call
    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3910, new Class[]{View.class}, Void.TYPE).isSupported) {
      // Sends onMethodExit on the patched path as well, so a click that passes onMethodEnter is
      // paired with exactly one exit call.
      AnnaReceiver.onMethodExit("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$1", this, "onClick", new Object[] { view }, "V");
      return;
    }
    activity.onSearchBarClick(view);
    AnnaReceiver.onMethodExit("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$1", this, "onClick", new Object[] { view }, "V");
  }

  public static View.OnClickListener create(NativeSearchResultCategoryActivity activity) {
    // Returns a patch-supplied listener if a patch handles the call, else a new instance holding
    // the activity. A null activity is accepted here and would only fail on click.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 3911, new Class[]{NativeSearchResultCategoryActivity.class}, View.OnClickListener.class);
    if (patchProxyResult.isSupported) {
      return (View.OnClickListener) patchProxyResult.result;
    }
    return new CategoryTabClickListener(activity);
  }

  private static View.OnClickListener createCached(NativeSearchResultCategoryActivity activity) {
    // Private twin of create with its own PatchProxy entry and the same fallback construction.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 3909, new Class[]{NativeSearchResultCategoryActivity.class}, View.OnClickListener.class);
    if (patchProxyResult.isSupported) {
      return (View.OnClickListener) patchProxyResult.result;
    }
    return new CategoryTabClickListener(activity);
  }
}
