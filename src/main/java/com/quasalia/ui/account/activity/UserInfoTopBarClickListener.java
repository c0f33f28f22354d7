/*
 * Routes a View click to UserInfoActivity.onTopBarBackClicked. create binds a new listener to an
 * activity; onClick first asks AnnaReceiver whether to intercept, then asks PatchProxy whether a
 * patch replaces the body, and only then calls the activity. The exit hook fires after either the
 * patch or the body, never after an intercept.
 */
package com.quasalia.ui.account.activity;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class UserInfoTopBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Assigned only in the constructor; the clicked View is not stored, only passed through.
     */
    private final UserInfoActivity activity;

    private UserInfoTopBarClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener createCopy(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2775, new Class[]{UserInfoActivity.class}, View.OnClickListener.class);
        if(result.isSupported) {
            return (View.OnClickListener)result.result;
        } else {
            return new UserInfoTopBarClickListener(activity);
        }
    }

    /**
     * Returns a patch-supplied listener when supported, otherwise a fresh instance for the given
     * activity.
     */
    public static View.OnClickListener create(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2777, new Class[]{UserInfoActivity.class}, View.OnClickListener.class);
        if(result.isSupported) {
            return (View.OnClickListener)result.result;
        } else {
            return new UserInfoTopBarClickListener(activity);
        }
    }

    @Override
    public void onClick(View view) {
        // The entry hook and onIntercept receive the same class string, method name and argument
        // array contents.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            // An intercepted click returns here, skipping the patch check, the activity and the
            // exit hook.
            return;
        }
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(PatchProxy.proxy(new Object[]{view}, this, redirect, false, 2776, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else {
            // If onTopBarBackClicked throws, the following exit hook is not reached, since no
            // finally block surrounds it.
            this.activity.onTopBarBackClicked(view);
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
