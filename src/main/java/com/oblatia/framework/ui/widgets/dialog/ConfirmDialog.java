package com.oblatia.framework.ui.widgets.dialog;

import android.content.Context;

/**
 * A confirm dialog (title, message, OK and cancel) on the framework's alert dialog.
 */
public class ConfirmDialog extends XiuAlertDialog {

    /**
     * Told which button was pressed.
     */
    public interface OnButtonClickListener extends XiuAlertDialog.ClickCallback {
    }

    public ConfirmDialog(Context context, String title, String message) {
        super(context, title, message);
    }
}
