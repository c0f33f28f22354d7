/*
 * Builds a click listener that captures an activity, a type, a flag, a code, a level, a session, a
 * text and a dialog, and on a click forwards all eight, plus the view, to
 * DialogUtil.onPopAdBackTargetClick. The create factory first gives a patch reached through
 * PatchProxy and patchRedirect the chance to return its own listener. onClick chooses between an
 * AnnaReceiver interception, a patched body and the normal delegation. onMethodExit is reported
 * after the last two.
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
public final class ExtendedDialogClickListener implements View.OnClickListener {

    /**
     * Static hook shared across instances and factories and read by PatchProxy on every call.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final boolean flag;
    private final int type;
    private final Activity activity;
    private final int code;
    private final int level;
    private final Session session;
    private final String text;
    private final Dialog dialog;

    /**
     * The three int parameters type, code and level sit next to each other, and each is a plain
     * int, so swapping them at a call site compiles without warning.
     */
    private ExtendedDialogClickListener(Activity activity, int type, boolean flag, int code, int level, Session session, String text, Dialog dialog) {
        this.activity = activity;
        this.type = type;
        this.flag = flag;
        this.code = code;
        this.level = level;
        this.session = session;
        this.text = text;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Activity activity, int type, boolean flag, int code, int level, Session session, String text, Dialog dialog) {
        // The boolean is boxed as a Byte of 1 or 0 while its Class entry is Boolean.TYPE; the ints
        // are boxed as Integer with Integer.TYPE, so the arrays line up with the eight parameters.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(type), new Byte(flag ? (byte) 1 : (byte) 0), new Integer(code), new Integer(level), session, text, dialog}, null, patchRedirect, true, 4637, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Session.class, String.class, Dialog.class}, View.OnClickListener.class);
        // Without a supporting patch a new listener captures every argument as passed.
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new ExtendedDialogClickListener(activity, type, flag, code, level, session, text, dialog);
    }

    private static View.OnClickListener createFallback(Activity activity, int type, boolean flag, int code, int level, Session session, String text, Dialog dialog) {
        // Same boxing and fallback as create, under its own constant.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(type), new Byte(flag ? (byte) 1 : (byte) 0), new Integer(code), new Integer(level), session, text, dialog}, null, patchRedirect, true, 4635, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Session.class, String.class, Dialog.class}, View.OnClickListener.class);
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new ExtendedDialogClickListener(activity, type, flag, code, level, session, text, dialog);
    }

    @Override
    public void onClick(View view) {
        // An intercepted click reports onIntercept and skips the patch, the delegation and the
        // exit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$$Lambda$3", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$$Lambda$3", this, "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4636, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A patch replaced the body, so onPopAdBackTargetClick is skipped.
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$3", this, "onClick", new Object[]{view}, "V");
        } else {
            // The argument order here must match onPopAdBackTargetClick: activity, type, flag,
            // code, level, session, text, dialog, then the clicked view.
            DialogUtil.onPopAdBackTargetClick(this.activity, this.type, this.flag, this.code, this.level, this.session, this.text, this.dialog, view);
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$3", this, "onClick", new Object[]{view}, "V");
        }
    }
}
