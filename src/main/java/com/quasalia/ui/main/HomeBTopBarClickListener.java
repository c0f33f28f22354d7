/*
 * Builds click listeners that fix a HomeBActivity, a label and an int position at creation, so a
 * later tap forwards all three plus the tapped View to the activity's onTopBarImageClick. The
 * click path is wrapped in AnnaReceiver enter and exit reports and can stop early at two points:
 * AnnaReceiver may intercept before anything runs, and PatchProxy may take the call over through
 * the shared quickRedirect. The factories likewise return PatchProxy's result when it reports
 * isSupported, and otherwise a new listener.
 */
package com.quasalia.ui.main;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeBTopBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final HomeBActivity activity;
    /**
     * Set once and never changed, so each listener stands for one label and position pair.
     */
    private final String label;
    private final int position;

    private HomeBTopBarClickListener(HomeBActivity activity, String label, int position) {
        this.activity = activity;
        this.label = label;
        this.position = position;
    }

    private static View.OnClickListener createDefault(HomeBActivity activity, String label, int position) {
        // position is boxed into an Integer to fit the Object array, while Integer.TYPE records
        // that the declared parameter is a primitive int.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, label, new Integer(position)}, null, quickRedirect, true, 3501, new Class[]{HomeBActivity.class, String.class, Integer.TYPE}, View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        return new HomeBTopBarClickListener(activity, label, position);
    }

    public static View.OnClickListener create(HomeBActivity activity, String label, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, label, new Integer(position)}, null, quickRedirect, true, 3503, new Class[]{HomeBActivity.class, String.class, Integer.TYPE}, View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        // create and createDefault build the same listener from the same three arguments.
        return new HomeBTopBarClickListener(activity, label, position);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When onMethodEnter returns true, the click goes to onIntercept and ends here, with no
        // onMethodExit report and no call to the activity.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.main.HomeBActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.main.HomeBActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // A patched click still reports onMethodExit before returning, so both paths that pass
        // onMethodEnter normally end with an exit report.
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 3502, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.main.HomeBActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // The view passed on is the one tapped; label and position come from the factory
        // arguments.
        this.activity.onTopBarImageClick(this.label, this.position, view);
        AnnaReceiver.onMethodExit("com.quasalia.ui.main.HomeBActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
    }
}
