/*
 * Wraps a BindOldUserActivity in a View.OnClickListener so that a top-bar click calls the
 * activity's onTopBarBackClick. Instances come from the static factories, which return a
 * patch-supplied listener instead when PatchProxy reports the call as supported. In onClick,
 * AnnaReceiver sees the entry first. The click is forwarded only when neither the receiver
 * intercepts it nor a patch handles it.
 */
package com.quasalia.ui.account.activity;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Forwards clicks on the top bar of BindOldUserActivity to the activity.
 */
public final class BindOldUserTopBarListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every forwarded click; set once in the private constructor and never replaced.
     */
    private final BindOldUserActivity activity;

    private BindOldUserTopBarListener(BindOldUserActivity bindOldUserActivity) {
        this.activity = bindOldUserActivity;
    }

    public static View.OnClickListener createFromTopBar(BindOldUserActivity bindOldUserActivity) {
        // Id 2437 identifies this factory to PatchProxy; a supported result is returned as the
        // listener, otherwise a new instance wraps the given activity.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bindOldUserActivity}, null, changeQuickRedirect, true, 2437, new Class[]{BindOldUserActivity.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new BindOldUserTopBarListener(bindOldUserActivity);
    }

    private static View.OnClickListener create(BindOldUserActivity bindOldUserActivity) {
        // Builds the listener the same way as createFromTopBar, under patch id 2435; being
        // private, it can only be called from inside this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bindOldUserActivity}, null, changeQuickRedirect, true, 2435, new Class[]{BindOldUserActivity.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new BindOldUserTopBarListener(bindOldUserActivity);
    }

    @Override
    public void onClick(View view) {
        // The receiver may take over the click on entry. Otherwise the click goes to the
        // activity's onTopBarBackClick, followed by onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.BindOldUserActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.BindOldUserActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2436, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A patch handled the click, so the activity is not called, but the exit is still
            // reported.
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.BindOldUserActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else {
            this.activity.onTopBarBackClick(view);
            // Exit is reported after the activity has handled the click.
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.BindOldUserActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
