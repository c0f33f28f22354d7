/*
 * Turns a click on ShenMingActivity's top bar into a call to activity.onTopBarBackClick with the
 * clicked view. create lets a loaded Robust patch return its own listener through the static
 * patchRedirect; otherwise it wraps the activity. Each click goes first to AnnaReceiver, which can
 * intercept it, and then to the Robust patch. It reaches the activity only if neither takes it.
 */
package com.quasalia.ui;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class ShenMingTopBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly for as long as the listener is attached, so the listener keeps the activity
     * reachable.
     */
    private final ShenMingActivity activity;

    private ShenMingTopBarClickListener(ShenMingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShenMingActivity activity) {
        // A loaded Robust patch may supply the listener instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2256, new Class[]{ShenMingActivity.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }

        return new ShenMingTopBarClickListener(activity);
    }

    private static View.OnClickListener createPatched(ShenMingActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2254, new Class[]{ShenMingActivity.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }

        return new ShenMingTopBarClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // A true result from onMethodEnter ends the click after onIntercept, with no exit report
        // and no call to the activity.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.ShenMingActivity$$Lambda$1", this, "onClick",  new Object[]{view},  "V")) {
             AnnaReceiver.onIntercept("com.quasalia.ui.ShenMingActivity$$Lambda$1", this, "onClick",  new Object[]{view},  "V"); return;
        }
            // Both branches below report onMethodExit; an exception from onTopBarBackClick would
            // skip that report.
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2255, new Class[]{View.class}, Void.TYPE).isSupported) {
             AnnaReceiver.onMethodExit("com.quasalia.ui.ShenMingActivity$$Lambda$1", this, "onClick",  new Object[]{view},  "V"); return;
            } else {
           activity.onTopBarBackClick(view);
           AnnaReceiver.onMethodExit("com.quasalia.ui.ShenMingActivity$$Lambda$1", this, "onClick",  new Object[]{view},  "V"); return;
        }
    }
}
