// Stand-in for the fir.im updater's download progress dialog (library not served by any registry).
package com.android.fir;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog2 {

    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;

    public void show(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(context);
        layout.addView(progressBar);
        layout.addView(progressText);
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        dialog.show();
    }

    public void setMessage(String message) {
        if (dialog != null) {
            dialog.setTitle(message);
        }
    }

    public void setProgressText(String text) {
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    public void setProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
