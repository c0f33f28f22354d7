/*
 * Turns a view click into a call to NativeSearchResultCategoryActivity.onUpImgClick, bracketed by
 * AnnaReceiver enter and exit calls. On each click, AnnaReceiver is asked first whether to
 * intercept it. A Robust patch then gets a chance to take it, and only after both does the
 * activity run.
 */
package com.quasalia.ui.search.activity;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Forwards clicks to the activity's onUpImgClick (the "up" button). Instances come only from the two
 * factory methods.
 */
public final class CategorySortClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect patchRedirect;

  private final NativeSearchResultCategoryActivity activity;

  private CategorySortClickListener(NativeSearchResultCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // When onMethodEnter returns true, onIntercept is called and the click ends there. Neither the
    // patch check nor the activity call runs, and no onMethodExit is sent.
    if(AnnaReceiver.onMethodEnter("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$2", this, "onClick", new Object[] { view }, "V")) {
    	AnnaReceiver.onIntercept("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$2", this, "onClick", new Object[] { view }, "V");
    	return;
    }
    // A hotfix patch may replace the call
    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3913, new Class[]{View.class}, Void.TYPE).isSupported) {
      // The exit call is repeated on this early return. This way, every click that gets past
      // onMethodEnter ends with one onMethodExit, whether the patch or the activity handled it.
      AnnaReceiver.onMethodExit("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$2", this, "onClick", new Object[] { view }, "V");
      return;
    }
    activity.onUpImgClick(view);
    AnnaReceiver.onMethodExit("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$$Lambda$2", this, "onClick", new Object[] { view }, "V");
  }

  public static View.OnClickListener create(NativeSearchResultCategoryActivity activity) {
    // A patch may supply the listener; otherwise a new one is bound to the given activity. No null
    // check is made, so a null activity only fails when a click arrives.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 3914, new Class[]{NativeSearchResultCategoryActivity.class}, View.OnClickListener.class);
    if (patchProxyResult.isSupported) {
      return (View.OnClickListener) patchProxyResult.result;
    }
    return new CategorySortClickListener(activity);
  }

  private static View.OnClickListener createCached(NativeSearchResultCategoryActivity activity) {
    // Same construction as create through a separate PatchProxy entry; private, so only code in
    // this class can call it.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 3912, new Class[]{NativeSearchResultCategoryActivity.class}, View.OnClickListener.class);
    if (patchProxyResult.isSupported) {
      return (View.OnClickListener) patchProxyResult.result;
    }
    return new CategorySortClickListener(activity);
  }
}
