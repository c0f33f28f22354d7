// Stand-in for the com.android.update update-prompt library (private, not served by any registry): only the members this app calls.
package com.android.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows the states of an update check the app runs itself: "checking", the update prompt (its
 * button opens the download url), or a failure toast.
 */
public class UpdateChecker {
    private Context context;
    private Dialog checkingDialog;
    private Dialog updateDialog;
    private boolean checking;

    public UpdateChecker() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Starts a check: shows the checking state until showUpdate, onCheckFailed or cancel. */
    public void checkUpdate() {
        showChecking();
    }

    @SuppressWarnings("deprecation")
    public void showChecking() {
        checking = true;
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        dismiss(checkingDialog);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在检查更新…");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                checking = false;
            }
        });
        checkingDialog = dialog;
        dialog.show();
    }

    public void showUpdate(String message, final String url) {
        checking = false;
        dismiss(checkingDialog);
        checkingDialog = null;
        final Activity activity = activity();
        if (activity == null) {
            return;
        }
        dismiss(updateDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(message) ? "有新版本可以更新" : message)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(activity, url);
                    }
                });
        updateDialog = builder.create();
        updateDialog.show();
    }

    public void onCheckFailed() {
        boolean wasChecking = checking;
        cancel();
        if (wasChecking && context != null) {
            Toast.makeText(context, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    public void handleFailure() {
        onCheckFailed();
    }

    public void cancel() {
        checking = false;
        dismiss(checkingDialog);
        checkingDialog = null;
    }

    private void openDownload(Context ctx, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }

    private Activity activity() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }
        return null;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window already gone
            }
        }
    }
}
