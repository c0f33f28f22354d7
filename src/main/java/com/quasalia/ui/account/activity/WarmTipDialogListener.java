/*
 * Handles a MaterialDialog button click by calling the static LoginActivity.dismissWarmTipDialog
 * with the dialog and action. It keeps no state, so a single instance created at class load is
 * shared through getInstance. onClick checks AnnaReceiver for an intercept, then PatchProxy for a
 * patch, and otherwise runs the default call before reporting the exit.
 */
package com.quasalia.ui.account.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class WarmTipDialogListener implements MaterialDialog.SingleButtonCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Eagerly built and final, so getInstance never returns null and always returns this object.
     */
    private static final WarmTipDialogListener instance = new WarmTipDialogListener();

    private WarmTipDialogListener() {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.LoginActivity$$Lambda$5", this, "onClick", new Object[]{dialog, action}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.LoginActivity$$Lambda$5", this, "onClick", new Object[]{dialog, action}, "V");
            return;
        }
        // A hot-fix patch may take over the call; the original body runs only when it does not
        if(PatchProxy.proxy(new Object[]{dialog, action}, this, redirect, false, 2536, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.LoginActivity$$Lambda$5", this, "onClick", new Object[]{dialog, action}, "V");
        } else {
            // No instance state is read; the dialog and action are passed straight through.
            LoginActivity.dismissWarmTipDialog(dialog, action);
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.LoginActivity$$Lambda$5", this, "onClick", new Object[]{dialog, action}, "V");
        }
    }

    public static MaterialDialog.SingleButtonCallback getInstance() {
        return instance;
    }
}
