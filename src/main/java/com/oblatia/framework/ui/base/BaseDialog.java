package com.oblatia.framework.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the framework's dialogs: a plain Dialog that does not show or dismiss while its activity
 * is finishing.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setOwner(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOwner(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setOwner(context);
    }

    private void setOwner(Context context) {
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    private boolean isOwnerFinishing() {
        Activity activity = getOwnerActivity();
        return activity != null && activity.isFinishing();
    }

    @Override
    public void show() {
        if (isOwnerFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }
}
