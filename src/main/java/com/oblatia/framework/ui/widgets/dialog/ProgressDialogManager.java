/*
 * Tracks progress dialogs per activity in a static map keyed by the activity's hash code, so each
 * key holds at most one dialog and later calls can update or dismiss it by activity alone. The
 * spinner and horizontal-bar methods first dismiss every tracked dialog and then register a new
 * plain ProgressDialog. The showLoading variants instead build a LoadingDialog and replace only
 * the same activity's entry. A global determinate flag records whether the last dialog shown was
 * the horizontal bar, and updateProgress acts only while it is set. All public methods except
 * updateProgress print exceptions from their work instead of throwing them.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map.Entry;

public class ProgressDialogManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One entry per key from getDialogKey. An entry stays until dismissDialog removes it,
     * dismissAll clears the map, or a later show call replaces it; a user cancelling the dialog
     * does not remove its entry.
     */
    private static HashMap<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();
    /**
     * Set to true only by showProgressBar and reset by every spinner or loading show, whatever the
     * activity. Example: showProgressBar on A followed by showLoading on B makes updateProgress(A,
     * 50) do nothing.
     */
    private static boolean determinate = false;

    public static void showDialog(Activity activity, String description, boolean canCancel,
            OnCancelListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, description, new Byte(canCancel ? (byte) 1 : (byte) 0), listener}, null, patchRedirect, true, 16920, new Class[]{Activity.class, String.class, Boolean.TYPE, OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Dismisses every tracked dialog, for any activity, before creating this one.
            ProgressDialog dialog = obtainDialog(activity);
            determinate = false;
            // The dialog is a plain ProgressDialog, so the spinner style does take effect here.
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(description);
            dialog.setCancelable(canCancel);
            // A null listener leaves the cancel listener unset; canCancel alone decides whether
            // the back key can cancel.
            if (listener != null) {
                dialog.setOnCancelListener(listener);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ProgressDialog obtainDialog(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 16921, new Class[]{Activity.class}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        ProgressDialog dialog;
        // Clears the whole map, so afterwards the activity's new dialog is the only tracked entry.
        dismissAll();
        dialog = new ProgressDialog(activity);
        dialogs.put(getDialogKey(activity), dialog);
        return dialog;
    }

    public static void showLoading(Activity activity, String description) {
        if (PatchProxy.proxy(new Object[]{activity, description}, null, patchRedirect, true, 16922, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is a non-null no-op, so the dialog stays cancelable by its default state; a
        // cancel just closes it, and its entry stays in the map.
        showLoadingWithListener(activity, description, new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public static void showLoadingWithListener(Activity activity, String description, OnCancelListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, description, listener}, null, patchRedirect, true, 16923, new Class[]{Activity.class, String.class, OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike obtainDialog and putDialog, this does not dismiss other tracked dialogs; it
            // only dismisses and replaces this activity's entry.
            ProgressDialog dialog = ProgressDialogFactory.createWithMessage(activity, description);
            replaceDialog(activity, dialog);
            determinate = false;
            dialog.setCanceledOnTouchOutside(false);
            // With no listener the dialog cannot be cancelled by back; with one, setCancelable is
            // not called and the dialog's default cancelable state applies.
            if (listener == null) {
                dialog.setCancelable(false);
            } else {
                dialog.setOnCancelListener(listener);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showLoadingWithListener plus a drawable resource icon, where 0 keeps the
     * layout's image.
     */
    public static void showLoadingWithIcon(Activity activity, String description, int icon, OnCancelListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, description, new Integer(icon), listener}, null, patchRedirect, true, 16924, new Class[]{Activity.class, String.class, Integer.TYPE, OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ProgressDialog dialog = ProgressDialogFactory.createWithMessageAndIcon(activity, description, icon);
            replaceDialog(activity, dialog);
            determinate = false;
            dialog.setCanceledOnTouchOutside(false);
            if (listener == null) {
                dialog.setCancelable(false);
            } else {
                dialog.setOnCancelListener(listener);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showLoadingWithListener.
     */
    public static void showLoadingDialog(Activity activity, String description, OnCancelListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, description, listener}, null, patchRedirect, true, 16925, new Class[]{Activity.class, String.class, OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ProgressDialog dialog = ProgressDialogFactory.createWithMessage(activity, description);
            replaceDialog(activity, dialog);
            determinate = false;
            dialog.setCanceledOnTouchOutside(false);
            if (listener == null) {
                dialog.setCancelable(false);
            } else {
                dialog.setOnCancelListener(listener);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateMessage(Activity activity, String description) {
        if (PatchProxy.proxy(new Object[]{activity, description}, null, patchRedirect, true, 16926, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Changes only the activity's current entry; nothing happens when the activity has no
            // entry or is null.
            Dialog dialog = findDialog(activity);
            if (dialog != null && dialog instanceof ProgressDialog) {
                ((ProgressDialog) dialog).setMessage(description);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and unregisters only this activity's entry; other activities' dialogs remain.
     */
    public static void dismissDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 16927, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Dialog dialog = findDialog(activity);
            if (dialog != null) {
                dialog.dismiss();
                dialogs.remove(getDialogKey(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a horizontal 0 to 100 bar with a fixed title and the given text as its message. It
     * replaces every tracked dialog and sets determinate so that updateProgress reaches it.
     */
    public static void showProgressBar(Activity activity, String title, OnCancelListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, title, listener}, null, patchRedirect, true, 16928, new Class[]{Activity.class, String.class, OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            putDialog(activity, dialog);
            determinate = true;
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setMax(100);
            dialog.setTitle("提示");
            dialog.setMessage(title);
            // The listener is set even when it is null.
            dialog.setOnCancelListener(listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateProgress(Activity activity, int progress) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(progress)}, null, patchRedirect, true, 16929, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: after showProgressBar, updateProgress(activity, 40) moves the bar to 40 of max
        // 100; after any spinner or loading show the call is ignored.
        if (determinate) {
            Dialog dialog = findDialog(activity);
            if (dialog != null && dialog instanceof ProgressDialog) {
                ((ProgressDialog) dialog).setProgress(progress);
            }
        }
    }

    private static void putDialog(Activity activity, Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{activity, dialog}, null, patchRedirect, true, 16930, new Class[]{Activity.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike replaceDialog, this dismisses every other activity's dialog first.
        dismissAll();
        dialogs.put(getDialogKey(activity), dialog);
    }

    // Puts the dialog as this activity's entry and dismisses the one it replaces; other entries stay.
    private static void replaceDialog(Activity activity, Dialog dialog) {
        Dialog previous = dialogs.put(getDialogKey(activity), dialog);
        if (previous != null) {
            previous.dismiss();
        }
    }

    private static Dialog findDialog(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 16931, new Class[]{Activity.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = null;
        if (activity != null) {
            int key = getDialogKey(activity);
            // containsKey guards get; a missing key and a null activity both give null.
            if (dialogs.containsKey(key)) {
                dialog = dialogs.get(key);
            }
        }
        return dialog;
    }

    private static void dismissAll() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each value is dismissed during iteration, and the map is cleared only afterwards, so the
        // loop never modifies the map it walks.
        for (Entry<Integer, Dialog> entry : dialogs.entrySet()) {
            entry.getValue().dismiss();
        }
        dialogs.clear();
    }

    private static int getDialogKey(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 16933, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Two activities with equal hash codes would share one entry; activity must be non-null.
        return activity.hashCode();
    }

    /** Shows the cancelable spinner dialog for the activity; listener gets the cancel (may be null). */
    public static void show(Activity activity, String description, OnCancelListener listener) {
        showDialog(activity, description, true, listener);
    }

    /** Dismisses the activity's dialog (same as dismissDialog). */
    public static void dismiss(Activity activity) {
        dismissDialog(activity);
    }
}
