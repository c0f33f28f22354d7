/*
 * Builds click listeners that pass a fixed label and position, plus the clicked view, to
 * HomeActivity.onTopBarImageClick. onClick is wrapped in AnnaReceiver hooks: an enter hook can
 * intercept and end the call early, a Robust patch can replace the body, and otherwise the
 * activity is called and an exit hook is reported.
 */
package com.quasalia.ui.main;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click listener for a top-bar image. It carries the label and position fixed at creation into
 * onTopBarImageClick.
 */
public final class HomeTopBarImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectPatch;
  private final HomeActivity activity;
  private final String label;
  /**
   * Captured once at creation; each click reuses these same values.
   */
  private final int position;

  private HomeTopBarImageClickListener(HomeActivity activity, String label, int position) {
    this.activity = activity;
    this.label = label;
    this.position = position;
  }

  @Override public void onClick(View view) {
      // Anna method hooks may intercept the click before it reaches the activity.
      if (AnnaReceiver.onMethodEnter("com.quasalia.ui.main.HomeActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
          // An intercepted call returns without onMethodExit, so only onIntercept is reported for
          // it.
          AnnaReceiver.onIntercept("com.quasalia.ui.main.HomeActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
          return;
      }
      if (PatchProxy.proxy(new Object[]{view}, this, redirectPatch, false, 3425, new Class[]{View.class}, Void.TYPE).isSupported) {
          // The patched path still reports exit, keeping enter and exit paired whenever the call
          // was not intercepted.
          AnnaReceiver.onMethodExit("com.quasalia.ui.main.HomeActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
          return;
      }
    activity.onTopBarImageClick(label, position, view);
      AnnaReceiver.onMethodExit("com.quasalia.ui.main.HomeActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
  }

    public static View.OnClickListener create(HomeActivity activity, String label, int position) {
        // position is boxed because PatchProxy takes an Object array, while Integer.TYPE records
        // the real int parameter so a patch can match this signature.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, label, new Integer(position)}, null, redirectPatch, true, 3426, new Class[]{HomeActivity.class, String.class, Integer.TYPE}, View.OnClickListener.class);
        return proxy.isSupported ? (View.OnClickListener) proxy.result : new HomeTopBarImageClickListener(activity, label, position);
    }

    private static View.OnClickListener wrap(HomeActivity activity, String label, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, label, new Integer(position)}, null, redirectPatch, true, 3424, new Class[]{HomeActivity.class, String.class, Integer.TYPE}, View.OnClickListener.class);
        return proxy.isSupported ? (View.OnClickListener) proxy.result : new HomeTopBarImageClickListener(activity, label, position);
    }
}
