/*
 * Wraps a DialogUtil.ButtonCallback as a MaterialDialog single-button callback whose click goes to
 * DialogUtil.onProtocolNegative with the handler, the dialog and the action. This is the
 * counterpart of the positive-button wrapper, with the same structure and different PatchProxy
 * constants. The create factory lets a patch reached through patchRedirect return its own
 * callback. onClick checks for an AnnaReceiver interception first, then a patch, and only then
 * delegates. An exit is reported on the patched and normal paths.
 */
package com.quasalia.utils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Button callback desugared from a lambda in DialogUtil.
 */
public final class DialogSecondaryButtonListener implements MaterialDialog.SingleButtonCallback {

    /**
     * Static, so one assignment affects routing for every instance and factory call of this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Handed unchanged to onProtocolNegative on every click; it is never replaced after
     * construction.
     */
    private final DialogUtil.ButtonCallback handler;

    private DialogSecondaryButtonListener(DialogUtil.ButtonCallback handler) {
        this.handler = handler;
    }

    public static MaterialDialog.SingleButtonCallback create(DialogUtil.ButtonCallback handler) {
        // Packs the handler and its declared Class for PatchProxy; this factory's constant differs
        // from createFallback's.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{handler}, null, patchRedirect, true, 4646, new Class[]{DialogUtil.ButtonCallback.class}, MaterialDialog.SingleButtonCallback.class);
        // Without a supporting patch a fresh wrapper is returned; the handler is not checked for
        // null.
        return patchProxyResult.isSupported ? (MaterialDialog.SingleButtonCallback) patchProxyResult.result : new DialogSecondaryButtonListener(handler);
    }

    private static MaterialDialog.SingleButtonCallback createFallback(DialogUtil.ButtonCallback handler) {
        // Mirrors create under a separate constant, so a patch sees a distinct entry point.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{handler}, null, patchRedirect, true, 4644, new Class[]{DialogUtil.ButtonCallback.class}, MaterialDialog.SingleButtonCallback.class);
        return patchProxyResult.isSupported ? (MaterialDialog.SingleButtonCallback) patchProxyResult.result : new DialogSecondaryButtonListener(handler);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // When onMethodEnter answers true, onIntercept is reported and the method ends without
        // onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$$Lambda$6", this, "onClick", new Object[]{dialog, which}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$$Lambda$6", this, "onClick", new Object[]{dialog, which}, "V");
        } else if (PatchProxy.proxy(new Object[]{dialog, which}, this, patchRedirect, false, 4645, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
            // The patch ran in place of the body; only the exit is reported.
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$6", this, "onClick", new Object[]{dialog, which}, "V");
        } else {
            // The negative path, reached only when neither interception nor patch applied.
            DialogUtil.onProtocolNegative(this.handler, dialog, which);
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$6", this, "onClick", new Object[]{dialog, which}, "V");
        }
    }
}
