/*
 * Turns download status callbacks and the APK's installed or on-disk state into one of eight
 * integer states plus a 0–100 progress, then draws them on a progress view whose click action
 * depends on that state. updateUI is the entry point: updateState derives the state first, then
 * updateProgress shows or hides the container and sets the text and bar. The installed and
 * downloaded checks on the ApkInfo given to initDownloadApkInfo take priority over any passed
 * status. Clicks pause, resume or retry through WebViewController's download manager using the
 * last stored config, or launch the installer or the installed app.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.download.ApkInfo;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.util.FileUriUtil;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

/**
 * Apk 下载 Controller
 */
public class WebApkDownloadController {

    //未开始
    public final static int NONE = -1;
    //开始
    public final static int START = 0;
    //下载中
    public final static int DOWNING = 1;
    //暂停
    public final static int PAUSE = 2;
    //下载失败
    public final static int FAIL = 3;
    //下载完成
    public final static int COMPELETE = 4;
    //可打开
    public final static int CANOPEN = 5;
    //已存在
    public final static int HASAPK = 6;

    /**
     * Value drawn on the bar; 100 for COMPELETE and HASAPK, 0 for CANOPEN, otherwise copied from
     * the config.
     */
    private int mProgress = 0;
    /**
     * Holds one of the constants above; starting at NONE keeps the container hidden until a status
     * arrives.
     */
    private int mCurrentStatus = NONE;

    /**
     * While null, updateState skips the installed and downloaded checks, and install or open
     * clicks only reset the view.
     */
    private ApkInfo mDownloadApkInfo = null;
    /**
     * Stored only when updateState gets a non-null status; pause, resume and retry do nothing
     * while it is null.
     */
    private DownloadConfig mDownloadConfig = null;

    LinearLayout llDownloadProgress;
    DownLoadScheduleView stvDownloadProgress;

    /**
     * Either view may be null; rendering and the click listener are skipped for a missing one.
     */
    public WebApkDownloadController(LinearLayout llDownloadProgress, DownLoadScheduleView stvDownloadProgress) {
        this.llDownloadProgress = llDownloadProgress;
        this.stvDownloadProgress = stvDownloadProgress;

        // progressListener is a field initializer, so it is already assigned when this constructor
        // body runs.
        if (stvDownloadProgress != null) {
            stvDownloadProgress.setOnClickListener(progressListener);
        }
    }

    public void initDownloadApkInfo(ApkInfo downloadApkInfo) {
        this.mDownloadApkInfo = downloadApkInfo;
    }

    /**
     * State must be derived before rendering, since updateProgress reads only mCurrentStatus and
     * mProgress.
     */
    public void updateUI(DownloadStatus downloadStatus, DownloadConfig config, String noLinkUrl) {
        updateState(downloadStatus, config, noLinkUrl);
        updateProgress();
    }

    private void updateState(DownloadStatus downloadStatus, DownloadConfig downloadConfig, String noLinkUrl) {
        // Installed wins over downloaded, which wins over the status; e.g. an installed app with a
        // DOWNLOAD_ING event shows "立即打开" at 0 and the config is not stored.
        if (mDownloadApkInfo != null) {
            if (mDownloadApkInfo.isInstalled(ApplicationHolder.getContext())) {
                mProgress = 0;
                mCurrentStatus = CANOPEN;
                return;
            } else if (mDownloadApkInfo.isDownloaded()) {
                mProgress = 100;
                mCurrentStatus = HASAPK;
                return;
            }
        }

            // A null status leaves state and progress as they were.
            if (downloadStatus != null) {
                mDownloadConfig = downloadConfig;
                if (downloadStatus == DownloadStatus.DOWNLOAD_COMPLETE) {
                    mCurrentStatus = COMPELETE;
                    mProgress = 100;

                    // 下载完成但文件不存在时重置状态
                    if (StringUtils.isNotEmpty(noLinkUrl)) {
                        // If the manager knows this url but its file is not downloaded, the view
                        // goes back to NONE and hidden, and null is stored as the task for that
                        // url.
                        ApkInfo apkInfo = DownloadManager.getInstance().getApkInfo(noLinkUrl);
                        if (apkInfo != null && !apkInfo.isDownloaded()) {
                            mCurrentStatus = NONE;
                            mProgress = 0;
                            DownloadManager.getInstance().putTask(noLinkUrl, null);
                        }
                    }

                } else if (downloadStatus == DownloadStatus.DOWNLOAD_FAIL) {
                    mCurrentStatus = FAIL;
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_START) {
                    // Only a start from NONE resets the bar; after PAUSE or FAIL the old value
                    // stays, e.g. paused at 40 shows "40%" again.
                    if (mCurrentStatus == NONE) {
                        mProgress = 0;
                    }
                    mCurrentStatus = START;
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_ING) {
                    mCurrentStatus = DOWNING;
                    // DOWNLOAD_ING and DOWNLOAD_PAUSE read the config's progress, so a config must
                    // come with these statuses.
                    mProgress = downloadConfig.progress;
                } else if (downloadStatus == DownloadStatus.DOWNLOAD_PAUSE) {
                    mCurrentStatus = PAUSE;
                    mProgress = downloadConfig.progress;
                }
            }

    }

    private void updateProgress() {
        if (llDownloadProgress != null) {
            // NONE hides the whole container; every other state shows it.
            llDownloadProgress.setVisibility(mCurrentStatus == NONE ? View.GONE : View.VISIBLE);
            switch (mCurrentStatus) {
                case NONE:
                    break;
                case START:
                case DOWNING:
                    // START and DOWNING show the number itself, e.g. 37 becomes "37%".
                    setProgressTextInfo(mProgress + "%");
                    break;
                case PAUSE:
                    setProgressTextInfo("继续下载");
                    break;
                case FAIL:
                    // The toast appears on every render while the state is FAIL, not only on the
                    // first.
                    ToastUtils.showToast(ApplicationHolder.getContext(), "下载失败，请点击重新下载");
                    setProgressTextInfo("重新下载");
                    break;
                case COMPELETE:
                    setProgressTextInfo("点击安装");
                    break;
                case CANOPEN:
                    setProgressTextInfo("立即打开");
                    break;
                case HASAPK:
                    setProgressTextInfo("点击安装");
                    break;
                default:
                    break;
            }
        }
    }

    private void setProgressTextInfo(String message) {
        if (stvDownloadProgress != null) {
            stvDownloadProgress.setText(message);
            // Text and bar are set together, so COMPELETE and HASAPK show a full bar under "点击安装".
            stvDownloadProgress.setProgress(mProgress);
        }
    }

    /**
     * Clicks in START or NONE do nothing; only DOWNING, PAUSE, FAIL, HASAPK, COMPELETE and CANOPEN
     * have actions.
     */
    private View.OnClickListener progressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (mCurrentStatus) {
                case NONE:
                    break;
                case DOWNING:
                    pauseDownload();
                    break;
                case PAUSE:
                    startDownload();
                    break;
                case FAIL:
                    retryDownload();
                    break;
                case HASAPK:
                case COMPELETE:
                    installApp();
                    break;
                case CANOPEN:
                    openApp();
                    break;
                default:
                    break;
            }
        }
    };

    private void openApp() {
        Context context = ApplicationHolder.getContext();
        // When the app is gone it resets to NONE and re-renders; updateState may then turn NONE
        // into HASAPK if the APK file still exists.
        if (mDownloadApkInfo == null || !mDownloadApkInfo.isInstalled(context)) {
            mCurrentStatus = NONE;
            updateUI(null, null, "");
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(mDownloadApkInfo.getPackageName());
        context.startActivity(intent);
    }


    private void installApp() {
        if (mDownloadApkInfo == null || !mDownloadApkInfo.isDownloaded()) {
            mCurrentStatus = NONE;
            updateUI(null, null, "");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type on ACTION_VIEW hands the file at getFilePath to the system
        // installer.
        FileUriUtil.setIntentDataAndType(ApplicationHolder.getContext(),intent, "application/vnd.android.package-archive", new File(mDownloadApkInfo.getFilePath()), true);
        // NEW_TASK is needed because the intent is started from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getContext().startActivity(intent);
    }

    private void pauseDownload() {
        if (mDownloadConfig != null) {
            // The state changes at once, without waiting for a status callback; updateProgress is
            // used instead of updateUI, so the installed checks are not run again.
            WebViewController.getInstance().getWebViewDownloadManager().pauseDownloadApk(mDownloadConfig);
            mCurrentStatus = PAUSE;
            updateProgress();
        }
    }

    private void startDownload() {
        if (mDownloadConfig != null) {
            WebViewController.getInstance().getWebViewDownloadManager().startDownloadApk(mDownloadConfig);
            mCurrentStatus = DOWNING;
            updateProgress();
        }
    }

    private void retryDownload() {
        if (mDownloadConfig != null) {
            WebViewController.getInstance().getWebViewDownloadManager().startDownloadApk(mDownloadConfig);
            mCurrentStatus = DOWNING;
            // A retry starts the display from 0, so the bar reads "0%" until progress arrives.
            mProgress = 0;
            updateProgress();
        }
    }

    /**
     * Returns the raw constant, e.g. 5 for CANOPEN.
     */
    public int getDownloadStatus() {
        return mCurrentStatus;
    }
}
