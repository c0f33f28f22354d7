/*
 * Builds a click listener that captures an activity, an int type, a session, a text and a dialog,
 * and on a click passes them, plus the clicked view, to DialogUtil.onPopAdCloseClick. Instances
 * come only from the static factories, which first offer the call to PatchProxy with patchRedirect
 * and use the patch's listener when the result reports isSupported. onClick takes one of three
 * branches: an AnnaReceiver interception that skips the body, a patched replacement, or the normal
 * delegation. The last two are followed by onMethodExit.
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
public final class ActivityDialogClickListener implements View.OnClickListener {

    /**
     * Static and shared by every instance and both factories, so assigning it changes how all
     * later create and onClick calls in this class are routed through PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final int type;
    private final Activity activity;
    private final Session session;
    private final String text;
    private final Dialog dialog;

    /**
     * Private, so a listener can only be made through the factories, which give a patch the first
     * chance to return its own listener.
     */
    private ActivityDialogClickListener(Activity activity, int type, Session session, String text, Dialog dialog) {
        this.activity = activity;
        this.type = type;
        this.session = session;
        this.text = text;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Activity activity, int type, Session session, String text, Dialog dialog) {
        // The arguments are boxed into an Object array alongside a matching Class array, with the
        // int declared as Integer.TYPE, so a patch receives the full signature; the numeric
        // constant differs for each method here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(type), session, text, dialog}, null, patchRedirect, true, 4640, new Class[]{Activity.class, Integer.TYPE, Session.class, String.class, Dialog.class}, View.OnClickListener.class);
        // Without a supporting patch, a new listener captures the five arguments exactly as given;
        // none of them is checked for null.
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new ActivityDialogClickListener(activity, type, session, text, dialog);
    }

    private static View.OnClickListener createFallback(Activity activity, int type, Session session, String text, Dialog dialog) {
        // Identical to create apart from its own constant, so a patch sees it as a separate entry
        // point.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(type), session, text, dialog}, null, patchRedirect, true, 4638, new Class[]{Activity.class, Integer.TYPE, Session.class, String.class, Dialog.class}, View.OnClickListener.class);
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new ActivityDialogClickListener(activity, type, session, text, dialog);
    }

    @Override
    public void onClick(View view) {
        // A true result from onMethodEnter means the click is intercepted: onIntercept is
        // reported, neither the patch nor DialogUtil runs, and no onMethodExit follows.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$$Lambda$4", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$$Lambda$4", this, "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4639, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A patch handled the click, so DialogUtil is skipped but the exit is still reported.
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$4", this, "onClick", new Object[]{view}, "V");
        } else {
            // The captured fields go in the order onPopAdCloseClick takes them, activity first,
            // with the clicked view appended last.
            DialogUtil.onPopAdCloseClick(this.activity, this.type, this.session, this.text, this.dialog, view);
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$4", this, "onClick", new Object[]{view}, "V");
        }
    }
}
