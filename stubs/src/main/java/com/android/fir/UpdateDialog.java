// Stand-in for the fir.im updater's update dialog (library not served by any registry).
package com.android.fir;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UpdateDialog {

    public interface UpdateDialogListener {
        void onConfirm(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    private AlertDialog dialog;
    private UpdateDialogListener listener;
    private boolean downloading;

    public void show(Context context, UpdateChecker.UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.version)
                .setMessage(info.changeLog == null ? "" : info.changeLog)
                .setPositiveButton("立即更新", null)
                .setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(d);
                }
            }
        });
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!downloading) {
                downloading = true;
                dialog.setMessage("正在下载 0%");
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            // the download is stopped only when one runs
            if (downloading && listener != null) {
                listener.onCancel(dialog);
            }
            dialog.dismiss();
        });
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public void updateProgress(Context context, int percent) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage("正在下载 " + percent + "%");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
