/*
 * Static helpers that build LoadingDialog instances. The message variants chain together: a string
 * resource is resolved through the activity and passed on as plain text, ending in a LoadingDialog
 * constructor.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

public class ProgressDialogFactory {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Private, so the class is used only through its static methods.
     */
    private ProgressDialogFactory() {

    }

    /**
     * Each method first lets patchRedirect supply the dialog and returns that result when the
     * patch handles the call; here the dialog has no message, so its tip view stays hidden.
     */
    public static ProgressDialog create(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 16915, new Class[]{Activity.class}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        return new LoadingDialog(activity);
    }

    public static ProgressDialog createDefault(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 16916, new Class[]{Activity.class}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        // Same as createWithResource with the default tip string resource.
        return createWithResource(activity, R.string.progress_dialog_default_tips);
    }

    public static ProgressDialog createWithResource(Activity activity, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(resId)}, null, patchRedirect, true, 16917, new Class[]{Activity.class, Integer.TYPE}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        // activity must be non-null because it resolves resId; an id that does not exist makes
        // getString throw Resources.NotFoundException.
        return createWithMessage(activity, activity.getString(resId));
    }

    public static ProgressDialog createWithMessage(Activity activity, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, message}, null, patchRedirect, true, 16918, new Class[]{Activity.class, String.class}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        return new LoadingDialog(activity, message);
    }

    public static ProgressDialog createWithMessageAndIcon(Activity activity, String message, int icon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, message, new Integer(icon)}, null, patchRedirect, true, 16919, new Class[]{Activity.class, String.class, Integer.TYPE}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        // An icon of 0 keeps the layout's own image.
        return new LoadingDialog(activity, message, icon);
    }
}
