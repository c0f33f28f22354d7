/*
 * Handles a MaterialDialog button click by calling the static UserInfoActivity.onUnbindCancel with
 * the dialog and action. Because it holds no activity, one shared instance serves every caller.
 * onClick reports entry to AnnaReceiver, which may intercept the click, then lets PatchProxy take
 * over before the default call runs.
 */
package com.quasalia.ui.account.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class UserInfoDialogConfirmListener implements MaterialDialog.SingleButtonCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Created eagerly when the class loads; getInstance hands out this identical object on every
     * call.
     */
    private static final UserInfoDialogConfirmListener instance = new UserInfoDialogConfirmListener();

    private UserInfoDialogConfirmListener() {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$4", this, "onClick", new Object[]{dialog, action}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$4", this, "onClick", new Object[]{dialog, action}, "V");
            return;
        }
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(PatchProxy.proxy(new Object[]{dialog, action}, this, redirect, false, 2784, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$4", this, "onClick", new Object[]{dialog, action}, "V");
        } else {
            // A static call, so no activity reference is needed; the exit hook follows on both
            // non-intercepted paths.
            UserInfoActivity.onUnbindCancel(dialog, action);
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserInfoActivity$$Lambda$4", this, "onClick", new Object[]{dialog, action}, "V");
        }
    }

    public static MaterialDialog.SingleButtonCallback getInstance() {
        return instance;
    }
}
