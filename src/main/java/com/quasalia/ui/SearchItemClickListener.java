/*
 * Forwards a click to the adapter's onCouponClick with the clicked view; unlike the positional
 * listeners, it captures no row index. The factories first let a Robust patch return a replacement
 * listener before constructing one. onClick tries AnnaReceiver interception, then a Robust patch,
 * then the adapter. onMethodExit is reported only on the patch and adapter paths, not after
 * interception.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SearchItemClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set once at construction; receives every click that is neither intercepted nor patched.
   */
  private final SearchTaobaoActivity.SearchResultAdapter handler;

  private SearchItemClickListener(SearchTaobaoActivity.SearchResultAdapter handler) {
    this.handler = handler;
  }

  public static View.OnClickListener create(SearchTaobaoActivity.SearchResultAdapter handler) {
    // The receiver is null because the method is static. When the patch reports supported, its
    // result is cast to View.OnClickListener and returned in place of a new instance.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 2199, new Class[]{SearchTaobaoActivity.SearchResultAdapter.class}, View.OnClickListener.class);
    if (proxy.isSupported) {
        return (View.OnClickListener) proxy.result;
    }
    // Fallback path; every call returns a distinct listener bound to the same handler.
    return new SearchItemClickListener(handler);
  }

  private static View.OnClickListener createDirect(SearchTaobaoActivity.SearchResultAdapter handler) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 2197, new Class[]{SearchTaobaoActivity.SearchResultAdapter.class}, View.OnClickListener.class);
    if (proxy.isSupported) {
        return (View.OnClickListener) proxy.result;
    }
    return new SearchItemClickListener(handler);
  }

  // Anna may intercept the click; otherwise a Robust patch or the adapter handles it.
  @Override
  public void onClick(View view) {
    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$2",
        this, "onClick", new Object[]{view}, "V")) {
      AnnaReceiver.onIntercept("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$2", this,
          "onClick", new Object[]{view}, "V");
    } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2198, new Class[]{View.class}, void.class).isSupported) {
      AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$2", this,
          "onClick", new Object[]{view}, "V");
    } else {
      // Passes the clicked view through unchanged. onMethodExit follows only if onCouponClick
      // returns normally.
      handler.onCouponClick(view);
      AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$2", this,
          "onClick", new Object[]{view}, "V");
    }
  }
}
