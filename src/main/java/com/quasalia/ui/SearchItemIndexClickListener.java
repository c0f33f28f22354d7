/*
 * Sends a click on a result row to the adapter's onLabelThreeClick, together with the row position
 * captured when the listener was created. The static factories first let a Robust patch supply the
 * listener, and otherwise wrap the handler and position in a new instance. onClick checks
 * AnnaReceiver interception, then a Robust patch, then calls the adapter. onMethodExit follows
 * only the patch and adapter paths.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SearchItemIndexClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SearchTaobaoActivity.SearchResultAdapter handler;
  /**
   * Fixed at construction. Every click reports this same index, whatever view is passed in.
   */
  private final int position;

  private SearchItemIndexClickListener(SearchTaobaoActivity.SearchResultAdapter handler, int position) {
    this.handler = handler;
    this.position = position;
  }

  public static View.OnClickListener create(SearchTaobaoActivity.SearchResultAdapter handler,
      int position) {
    // The int is boxed into an Integer for the Object argument array, and int.class in the Class
    // array lets a patch match the primitive parameter. For example, position 3 travels as Integer
    // 3.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handler, new Integer(position)}, null, changeQuickRedirect, true, 2202, new Class[]{SearchTaobaoActivity.SearchResultAdapter.class, int.class}, View.OnClickListener.class);
    if (proxy.isSupported) {
        return (View.OnClickListener) proxy.result;
    }
    // Used when no patch is present; a fresh listener holds this handler and position.
    return new SearchItemIndexClickListener(handler, position);
  }

  private static View.OnClickListener createDirect(SearchTaobaoActivity.SearchResultAdapter handler,
      int position) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{handler, new Integer(position)}, null, changeQuickRedirect, true, 2200, new Class[]{SearchTaobaoActivity.SearchResultAdapter.class, int.class}, View.OnClickListener.class);
    if (proxy.isSupported) {
        return (View.OnClickListener) proxy.result;
    }
    return new SearchItemIndexClickListener(handler, position);
  }

  // Anna may intercept the click; otherwise a Robust patch or the adapter handles it.
  @Override
  public void onClick(View view) {
    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$3",
        this, "onClick", new Object[]{view}, "V")) {
      AnnaReceiver.onIntercept("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$3", this,
          "onClick", new Object[]{view}, "V");
    } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2201, new Class[]{View.class}, void.class).isSupported) {
      AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$3", this,
          "onClick", new Object[]{view}, "V");
    } else {
      // The position comes first and the view second. If onLabelThreeClick throws, the
      // onMethodExit call below is skipped.
      handler.onLabelThreeClick(position, view);
      AnnaReceiver.onMethodExit("com.quasalia.ui.SearchTaobaoActivity$MyBaseExpandableListAdapter$$Lambda$3", this,
          "onClick", new Object[]{view}, "V");
    }
  }
}
