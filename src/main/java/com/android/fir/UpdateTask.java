/*
 * Checks a remote URL for a newer build on a background thread and, if one exists, offers it in an
 * update dialog. It then downloads and installs the APK. doInBackground fills updateInfo with the
 * target file name and path, and onPostExecute shows the dialog on the main thread. Confirming the
 * dialog starts ApkDownloader, whose progress callbacks feed both the update dialog and a separate
 * progress dialog; on completion the APK is installed. The force flag makes a manual check visible
 * through toasts.
 */
package com.android.fir;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.update.R;

import java.io.File;

public class UpdateTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private String channel, checkUrl, savePath;

    private UpdateChecker.UpdateInfo updateInfo;
    private ProgressDialog2 progressDialog;
    private UpdateDialog updateDialog;
    private ApkDownloader apkDownloader;

    private int pendingCount;
    /**
     * Set once the update dialog reports dismissal. From then on, download progress is also shown
     * in progressDialog, and that dialog is closed when the download completes.
     */
    private boolean dialogDismissed = false;
    /**
     * True for a user-requested check: toasts report checking and no-update, and an APK file that
     * already exists is downloaded again instead of installed.
     */
    private boolean force = false;

    UpdateTask(Context context, String channel, String checkUrl, String savePath, boolean force) {
        this.context = context;
        this.channel = channel;
        this.checkUrl = checkUrl;
        this.savePath = savePath;
        this.force = force;
    }

    @Override
    protected void onPreExecute() {
        if (force) {
            Toast.makeText(context, R.string.android_auto_update_dialog_checking, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // checkForUpdate returns null when the check yields no info, so comparing with TRUE treats
        // null like false instead of unboxing it.
        if (Boolean.TRUE.equals(result)) {
            showUpdateDialog();
        } else if (force) {
            Toast.makeText(context, R.string.android_auto_update_toast_no_new_update, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkForUpdate();
    }

    protected Boolean checkForUpdate() {
        UpdateChecker updateChecker = new UpdateChecker();
        updateInfo = updateChecker.check(checkUrl);
        if (updateInfo == null) {
            return null;
        }

        String fileName = updateInfo.appName + "-" + updateInfo.version + ".apk";

        // An empty or null save path falls back to the external storage root with a trailing
        // separator, so the file name can be appended directly.
        if (TextUtils.isEmpty(savePath)) {
            savePath = Environment.getExternalStorageDirectory() + File.separator;
        }

        updateInfo.channel = channel;
        updateInfo.fileName = fileName;
        updateInfo.savePath = savePath;
        // For appName "demo" and version "1.2", filePath becomes savePath followed by
        // "demo-1.2.apk".
        updateInfo.filePath = savePath + fileName;

        AppUtils2.log(updateInfo.toString());

        // 检查当前版本是否需要更新
        return updateInfo.versionCode > AppUtils2.getVersionCode(context);
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        updateDialog = new UpdateDialog();
        updateDialog.show(context, updateInfo);
        updateDialog.setListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                startDownload();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDismissed = true;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (apkDownloader != null) {
                    apkDownloader.cancel();
                }
            }
        });
    }

    /**
     * 开始下载APK
     */
    private void startDownload() {
        File file = new File(updateInfo.filePath);
        // A previously downloaded file with the same name is installed directly; a forced check
        // ignores it and downloads again.
        if (file.exists() && !force) {
            AppUtils2.install(context, updateInfo.filePath);
        } else {
            progressDialog = new ProgressDialog2();
            progressDialog.show(context);
            progressDialog.setMessage("正在下载" + updateInfo.appName);
            apkDownloader = new ApkDownloader(context.getApplicationContext(), updateInfo);
            apkDownloader.setListener(new ApkDownloader.DownloadListener2() {
                @Override
                public void onProgress(int percent) {
                    // The update dialog receives every progress update, but the progress dialog
                    // only does once the update dialog has been dismissed.
                    updateDialog.updateProgress(context, percent);
                    if (dialogDismissed) {
                        progressDialog.setProgressText(percent + "%");
                        progressDialog.setProgress(percent);
                    }
                }

                @Override
                public void onComplete() {
                    // On completion the update dialog is closed, and the progress dialog too if it
                    // was in use. The APK at filePath is then handed to the installer.
                    updateDialog.dismiss();
                    if (dialogDismissed) {
                        progressDialog.dismiss();
                    }
                    AppUtils2.install(context, updateInfo.filePath);
                }

                @Override
                public void onFailed() {

                }
            });
            apkDownloader.start();
        }
    }

}
