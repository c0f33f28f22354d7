/*
 * Wraps a DialogUtil.ButtonCallback as a MaterialDialog single-button callback, so that pressing
 * the button calls DialogUtil.onProtocolPositive with that handler, the dialog and the pressed
 * action. Creation runs through create, which lets a patch reached via PatchProxy and
 * patchRedirect supply the callback instead. onClick first checks AnnaReceiver for an
 * interception, then asks PatchProxy whether a patch replaces the body, and only otherwise
 * delegates to DialogUtil. onMethodExit is reported after the patched and normal paths, not after
 * an interception.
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
public final class DialogPrimaryButtonListener implements MaterialDialog.SingleButtonCallback {

    /**
     * Static hook shared by all instances and both factories; PatchProxy consults it on every
     * create and onClick call.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The only captured state; it is passed unchanged to onProtocolPositive on each click.
     */
    private final DialogUtil.ButtonCallback handler;

    private DialogPrimaryButtonListener(DialogUtil.ButtonCallback handler) {
        this.handler = handler;
    }

    public static MaterialDialog.SingleButtonCallback create(DialogUtil.ButtonCallback handler) {
        // Boxes the handler with its Class so a patch sees the factory's signature; the constant
        // is distinct from the other methods here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{handler}, null, patchRedirect, true, 4643, new Class[]{DialogUtil.ButtonCallback.class}, MaterialDialog.SingleButtonCallback.class);
        // A new wrapper is built only when no patch reports the call as supported; a null handler
        // is stored as is.
        return patchProxyResult.isSupported ? (MaterialDialog.SingleButtonCallback) patchProxyResult.result : new DialogPrimaryButtonListener(handler);
    }

    private static MaterialDialog.SingleButtonCallback createFallback(DialogUtil.ButtonCallback handler) {
        // Same logic as create, under its own constant.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{handler}, null, patchRedirect, true, 4641, new Class[]{DialogUtil.ButtonCallback.class}, MaterialDialog.SingleButtonCallback.class);
        return patchProxyResult.isSupported ? (MaterialDialog.SingleButtonCallback) patchProxyResult.result : new DialogPrimaryButtonListener(handler);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // An intercepted click skips both the patch check and DialogUtil, and reports no exit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$$Lambda$5", this, "onClick", new Object[]{dialog, which}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$$Lambda$5", this, "onClick", new Object[]{dialog, which}, "V");
        } else if (PatchProxy.proxy(new Object[]{dialog, which}, this, patchRedirect, false, 4642, new Class[]{MaterialDialog.class, DialogAction.class}, Void.TYPE).isSupported) {
            // A patch replaced the body, so onProtocolPositive is not called here.
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$5", this, "onClick", new Object[]{dialog, which}, "V");
        } else {
            // Passes the stored handler first, then the dialog and action received from
            // MaterialDialog.
            DialogUtil.onProtocolPositive(this.handler, dialog, which);
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$5", this, "onClick", new Object[]{dialog, which}, "V");
        }
    }
}
