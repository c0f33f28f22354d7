/*
 * Built only through the static factories, which let a Robust patch return a replacement listener
 * before constructing one around the activity. onClick tries AnnaReceiver interception first, then
 * a Robust patch, then the activity's handler. onMethodExit is reported after the patch and
 * handler paths but not after interception.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click listener that forwards to AboutQuasaliaActivity.onTopBarBack, with Anna and
 * Robust hooks around the call.
 */
public final class TopBarClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Captured at creation; the activity stays reachable for as long as a view holds this listener.
   */
  private final AboutQuasaliaActivity activity;

  private TopBarClickListener(AboutQuasaliaActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AboutQuasaliaActivity activity) {
    // The receiver is null because the method is static. A supported patch result is cast and
    // returned in place of a new listener.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1598, new Class[]{AboutQuasaliaActivity.class}, View.OnClickListener.class);
    if (proxy.isSupported) {
        return (View.OnClickListener) proxy.result;
    }
    // Without a patch, each call returns a new listener for the given activity.
    return new TopBarClickListener(activity);
  }

  private static View.OnClickListener createDirect(AboutQuasaliaActivity activity) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1596, new Class[]{AboutQuasaliaActivity.class}, View.OnClickListener.class);
    if (proxy.isSupported) {
        return (View.OnClickListener) proxy.result;
    }
    return new TopBarClickListener(activity);
  }

  // Anna may intercept the click; otherwise a Robust patch or the activity handles it.
  @Override
  public void onClick(View view) {
    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.AboutQuasaliaActivity$$Lambda$1", this, "onClick",
        new Object[]{view}, "V")) {
      AnnaReceiver.onIntercept("com.quasalia.ui.AboutQuasaliaActivity$$Lambda$1", this, "onClick",
          new Object[]{view}, "V");
    } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1597, new Class[]{View.class}, void.class).isSupported) {
      AnnaReceiver.onMethodExit("com.quasalia.ui.AboutQuasaliaActivity$$Lambda$1", this, "onClick",
          new Object[]{view}, "V");
    } else {
      // The clicked view is passed through unchanged. onMethodExit follows only if onTopBarBack
      // returns normally.
      activity.onTopBarBack(view);
      AnnaReceiver.onMethodExit("com.quasalia.ui.AboutQuasaliaActivity$$Lambda$1", this, "onClick",
          new Object[]{view}, "V");
    }
  }
}
