/*
 * Forwards a MaterialDialog button click to UserInfoActivity.onUnbindConfirm. onClick runs in
 * three guarded stages: an AnnaReceiver entry hook that may intercept the call outright, then
 * PatchProxy, which may replace the body, and finally the activity call. AnnaReceiver.onMethodExit
 * is reported after the patch or the body, but not after an intercepted call.
 */
package com.quasalia.ui.account.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class UserInfoDialogClickListener implements MaterialDialog.SingleButtonCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Set only by the constructor; callers outside the class obtain instances through create.
     */
    private final UserInfoActivity activity;

    private UserInfoDialogClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    private static MaterialDialog.SingleButtonCallback createCopy(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2781, new Class[]{UserInfoActivity.class}, MaterialDialog.SingleButtonCallback.class);
        if(result.isSupported) {
            return (MaterialDialog.SingleButtonCallback)result.result;
        } else {
            return new UserInfoDialogClickListener(activity);
        }
    }

    public static MaterialDialog.SingleButtonCallback create(UserInfoActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, redirect, true, 2783, new Class[]{UserInfoActivity.class}, MaterialDialog.SingleButtonCallback.class);
        if(result.isSupported) {
            return (MaterialDialog.SingleButtonCallback)result.result;
        } else {
            return new UserInfoDialogClickListener(activity);
        }
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // When the entry hook returns true, onIntercept receives the same class string, dialog and
        // action, and the method returns before PatchProxy or the activity are touched.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$3", this, "onClick", new Object[]{dialog, action}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$3", this, "onClick", new Object[]{dialog, action}, "V");
            return;
        }
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(PatchProxy.proxy(new Object[]{dialog, action}, this, redirect, false, 2782, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$3", this, "onClick", new Object[]{dialog, action}, "V");
        } else {
            // If onUnbindConfirm throws, the exit hook on the next line is skipped, since no
            // finally block surrounds it.
            this.activity.onUnbindConfirm(dialog, action);
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$3", this, "onClick", new Object[]{dialog, action}, "V");
        }
    }
}
