/*
 * Builds a click listener that captures a session, an activity, a type, a text and a dialog, and
 * on a click sends them, plus the view, to DialogUtil.onPopAdShareCloseClick. It captures the same
 * five values as ActivityDialogClickListener, but with the session first and a different
 * DialogUtil target. The create factory lets a patch reached via PatchProxy and patchRedirect
 * return a listener of its own. onClick either reports an AnnaReceiver interception and stops,
 * runs a patched body, or delegates, and reports onMethodExit in the last two cases.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.talvotix.utils.Session;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click listener desugared from a lambda in DialogUtil.
 */
public final class SessionDialogClickListener implements View.OnClickListener {

    /**
     * Static hook consulted by PatchProxy for every factory and click call of this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final int type;
    private final Activity activity;
    private final Session session;
    private final String text;
    private final Dialog dialog;

    /**
     * Session precedes activity here, the reverse of ActivityDialogClickListener, so callers must
     * not copy argument order between the two.
     */
    private SessionDialogClickListener(Session session, Activity activity, int type, String text, Dialog dialog) {
        this.session = session;
        this.activity = activity;
        this.type = type;
        this.text = text;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Session session, Activity activity, int type, String text, Dialog dialog) {
        // Boxes the five arguments with their declared Classes, type as Integer.TYPE, for the
        // patch lookup.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{session, activity, new Integer(type), text, dialog}, null, patchRedirect, true, 4634, new Class[]{Session.class, Activity.class, Integer.TYPE, String.class, Dialog.class}, View.OnClickListener.class);
        // Falls back to a new listener holding the arguments unchanged when no patch supports the
        // call.
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new SessionDialogClickListener(session, activity, type, text, dialog);
    }

    private static View.OnClickListener createFallback(Session session, Activity activity, int type, String text, Dialog dialog) {
        // Identical to create except for its constant.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{session, activity, new Integer(type), text, dialog}, null, patchRedirect, true, 4632, new Class[]{Session.class, Activity.class, Integer.TYPE, String.class, Dialog.class}, View.OnClickListener.class);
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new SessionDialogClickListener(session, activity, type, text, dialog);
    }

    @Override
    public void onClick(View view) {
        // A true onMethodEnter result ends the click after onIntercept, with no exit reported.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$$Lambda$2", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$$Lambda$2", this, "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4633, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A patch replaced the body, so only the exit is reported.
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$2", this, "onClick", new Object[]{view}, "V");
        } else {
            // Passes the fields in the order onPopAdShareCloseClick takes them, followed by the
            // clicked view.
            DialogUtil.onPopAdShareCloseClick(this.session, this.activity, this.type, this.text, this.dialog, view);
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$2", this, "onClick", new Object[]{view}, "V");
        }
    }
}
