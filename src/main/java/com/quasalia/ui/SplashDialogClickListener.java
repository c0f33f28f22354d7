/*
 * Serves as a MaterialDialog button callback that passes the dialog and the pressed DialogAction
 * to SplashActivity.openAppSettings. create gives a loaded Robust patch the first chance to supply
 * the callback, falling back to a new instance bound to the activity. onClick informs AnnaReceiver
 * on entry and returns at once if it intercepts. Otherwise a Robust patch may replace the body,
 * and onMethodExit is reported after either outcome.
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class SplashDialogClickListener implements MaterialDialog.SingleButtonCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final SplashActivity activity;

    private SplashDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The patch result is cast to MaterialDialog.SingleButtonCallback, so a patch returning any
     * other type fails here with ClassCastException.
     */
    public static MaterialDialog.SingleButtonCallback create(SplashActivity activity) {
        // A loaded Robust patch may supply the callback instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2293, new Class[]{SplashActivity.class}, MaterialDialog.SingleButtonCallback.class);
        if (result.isSupported) {
            return (MaterialDialog.SingleButtonCallback) result.result;
        }

        return new SplashDialogClickListener(activity);
    }

    private static MaterialDialog.SingleButtonCallback createPatched(SplashActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2291, new Class[]{SplashActivity.class}, MaterialDialog.SingleButtonCallback.class);
        if (result.isSupported) {
            return (MaterialDialog.SingleButtonCallback) result.result;
        }

        return new SplashDialogClickListener(activity);
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, DialogAction dialogAction) {
        // An intercepted press calls onIntercept instead of onMethodExit, and openAppSettings is
        // not reached.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.SplashActivity$$Lambda$3", this, "onClick",  new Object[]{materialDialog,dialogAction},  "V")) {
             AnnaReceiver.onIntercept("com.quasalia.ui.SplashActivity$$Lambda$3", this, "onClick",  new Object[]{materialDialog,dialogAction},  "V"); return;
        }
            // Both argument objects go to the patch check in the same order as the declared class
            // array: dialog first, then action.
            if (PatchProxy.proxy(new Object[]{materialDialog, dialogAction}, this, patchRedirect, false, 2292, new Class[]{com.afollestad.materialdialogs.MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
             AnnaReceiver.onMethodExit("com.quasalia.ui.SplashActivity$$Lambda$3", this, "onClick",  new Object[]{materialDialog,dialogAction},  "V"); return;
            } else {
           // The dialog and action received from MaterialDialog are passed on unchanged; an
           // exception here skips the following onMethodExit.
           activity.openAppSettings(materialDialog, dialogAction);
           AnnaReceiver.onMethodExit("com.quasalia.ui.SplashActivity$$Lambda$3", this, "onClick",  new Object[]{materialDialog,dialogAction},  "V"); return;
        }
    }
}
