/*
 * Builds a click listener that captures a session, an activity, a type, a dialog, an image view
 * and two strings, and on a click hands them, plus the view, to DialogUtil.onPopAdClick. It is the
 * only listener among these that also carries an ImageView. create first asks PatchProxy, through
 * patchRedirect, whether a patch supplies the listener, and only otherwise constructs one. onClick
 * checks for an AnnaReceiver interception, then a patch, then delegates. onMethodExit follows both
 * the patched and the normal path.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.talvotix.utils.Session;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click listener desugared from a lambda in DialogUtil.
 */
public final class ImageDialogClickListener implements View.OnClickListener {

    /**
     * Static and shared, so setting it affects every later factory and onClick call of this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final int type;
    private final String text;
    private final String title;
    private final Activity activity;
    private final Session session;
    private final Dialog dialog;
    private final ImageView imageView;

    /**
     * Session comes first, unlike the activity-first listeners; text and title are both Strings,
     * so swapping them compiles silently and reaches onPopAdClick reversed.
     */
    private ImageDialogClickListener(Session session, Activity activity, int type, Dialog dialog, ImageView imageView, String text, String title) {
        this.session = session;
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
        this.imageView = imageView;
        this.text = text;
        this.title = title;
    }

    public static View.OnClickListener create(Session session, Activity activity, int type, Dialog dialog, ImageView imageView, String text, String title) {
        // Seven arguments are boxed with a matching Class array, with type as Integer.TYPE, so a
        // patch sees this factory's exact signature.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{session, activity, new Integer(type), dialog, imageView, text, title}, null, patchRedirect, true, 4631, new Class[]{Session.class, Activity.class, Integer.TYPE, Dialog.class, ImageView.class, String.class, String.class}, View.OnClickListener.class);
        // A new listener captures the seven arguments as given whenever no patch reports support.
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new ImageDialogClickListener(session, activity, type, dialog, imageView, text, title);
    }

    private static View.OnClickListener createFallback(Session session, Activity activity, int type, Dialog dialog, ImageView imageView, String text, String title) {
        // Duplicates create under a separate constant.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{session, activity, new Integer(type), dialog, imageView, text, title}, null, patchRedirect, true, 4629, new Class[]{Session.class, Activity.class, Integer.TYPE, Dialog.class, ImageView.class, String.class, String.class}, View.OnClickListener.class);
        return patchProxyResult.isSupported ? (View.OnClickListener) patchProxyResult.result : new ImageDialogClickListener(session, activity, type, dialog, imageView, text, title);
    }

    @Override
    public void onClick(View view) {
        // On interception only onIntercept is reported; the patch check, the delegation and the
        // exit are all skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4630, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The patch handled the click, so onPopAdClick is not called.
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        } else {
            // Forwards the fields in constructor order, with the clicked view appended last.
            DialogUtil.onPopAdClick(this.session, this.activity, this.type, this.dialog, this.imageView, this.text, this.title, view);
            AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$$Lambda$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
