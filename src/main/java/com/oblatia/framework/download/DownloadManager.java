/*
 * Runs file downloads through the DLManager engine and reports each step as a local broadcast and,
 * through a main-looper Handler, as notification updates. start, pause and stop each post to the
 * main thread and then go to dispatch, which either pauses or stops the engine by url or begins a
 * named download with a listener that reports start, progress, error and finish. Every broadcast
 * first passes through updateTaskState, which records per entry url which request url is the
 * current download. It also keeps the latest DownloadState per entry url and, on completion,
 * stores parsed apk metadata in SharedPreferences for getApkInfo. A finished .apk download with
 * installApkAfterDownload set opens the system package installer.
 */
package com.oblatia.framework.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.util.FileUriUtil;
import com.oblatia.framework.util.StorageUtils;
import com.oblatia.sdk.common.download.core.DownloadListener2;
import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载管理器
 */
public class DownloadManager {
    /**
     * Bundle key under which broadcastStatus puts the serialized DownloadConfig; receivers read
     * the config back with the same key.
     */
    public static final String DATA_KEY = "data";

    private static final String TAG = "DownloadManager";

    private static volatile DownloadManager instance;
    /**
     * Preferences file written by saveApkInfo: each key is an entry url and each value an ApkInfo
     * store string.
     */
    private final String prefsName = "download_apk_sp";
    private PackageManager packageManager;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * 通知
     */
    private volatile Notifier notifier;

    /**
     * 每个入口的原始url<->正在进行的下载任务url
     */
    private ConcurrentHashMap<String, String> originUrlMap;

    /**
     * 每个任务的状态
     */
    private HashMap<String, DownloadState> taskMap;

    /**
     * Each message's what is a DownloadStatus value and its obj the DownloadConfig, so notifier
     * calls run on the main thread whichever thread sends the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.what == DownloadStatus.DOWNLOAD_ING.value()) {
                    DownloadConfig config = (DownloadConfig) msg.obj;
                    // For progress messages arg1 carries the percentage from onProgress.
                    int progress = msg.arg1;
                    getNotifier().updateProgress(config, progress, true);

                } else if (msg.what == DownloadStatus.DOWNLOAD_PAUSE.value()) {
                    DownloadConfig config = (DownloadConfig) msg.obj;
                    // Pause messages carry no arg1, so a fixed 101 is passed to updateProgress
                    // instead of a percentage.
                    getNotifier().updateProgress(config, 101, true);

                } else if (msg.what == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
                    DownloadConfig config = (DownloadConfig) msg.obj;
                    // Completion is reported to the notifier as 100 and failure below as -1.
                    getNotifier().finishTask(config, 100);
            /* apk安装 */
                    if (config != null && config.installApkAfterDownload && config.file != null && config.file.getAbsolutePath().contains(".apk")) {
                        Logger.logWithTag("DownloadManager", "DOWNLOAD FINISH isExist:" + config.file.exists() + "--->path:" + config.file.getAbsolutePath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        FileUriUtil.setIntentDataAndType(ApplicationHolder.getContext(), intent, "application/vnd.android.package-archive", config.file, true);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationHolder.getContext().startActivity(intent);
                        // The notification task is removed only when the installer is launched;
                        // other completions keep the finished notification.
                        getNotifier().removeTask(config);
                    }

                } else if (msg.what == DownloadStatus.DOWNLOAD_FAIL.value()) {
                    DownloadConfig config = (DownloadConfig) msg.obj;
                    getNotifier().finishTask(config, -1);
                }
            } catch (Exception e) {
                // Exceptions are swallowed so a bad cast or a failed startActivity cannot crash
                // the main thread.
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads ApplicationHolder's context, so the application context must already be set when the
     * first instance is built.
     */
    public DownloadManager() {

        originUrlMap = new ConcurrentHashMap<String, String>();

        prefs = ApplicationHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        packageManager = ApplicationHolder.getContext().getPackageManager();
        taskMap = new HashMap<String, DownloadState>();
    }


    /**
     * The method is synchronized and also locks the class, so this path creates at most one
     * instance, lazily on first call.
     */
    public synchronized static DownloadManager getInstance() {

        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the Notifier lazily with the application context; the volatile field plus the lock
     * on Notifier.class gives one shared notifier.
     */
    private Notifier getNotifier() {

        if (notifier == null) {
            synchronized (Notifier.class) {
                if (notifier == null) {
                    notifier = new Notifier(ApplicationHolder.getContext());
                }
            }
        }
        return notifier;
    }

    public void start(final Context context, final DownloadConfig config) {

        // Posted at the front of the main queue, so a start runs ahead of pause or stop requests
        // already waiting there.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {

                try {
                    /* 检查权限 */
                    if (!hasStoragePermission(context) && !isPathValid(context, config.dirPath)) {
                        // Failure is reported through whichever channels the config enables,
                        // broadcast and notification each on its own flag.
                        if (config.isBrocastProgress)
                            broadcastStatus(config, String.valueOf(DownloadStatus.DOWNLOAD_FAIL.value()));
                        if (config.isShowNotificationProgress) {
                            Message message = new Message();
                            message.what = DownloadStatus.DOWNLOAD_FAIL.value();
                            message.obj = config;
                            handler.sendMessage(message);
                        }
                    } else {
                        dispatch(context, config, false, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void pause(final Context context, final DownloadConfig config) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Pause and stop use ordinary posts, so they queue behind earlier main-thread
                // work.
                dispatch(context, config, false, true);

            }
        });
    }

    public void stop(final Context context, final DownloadConfig config) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                dispatch(context, config, true, false);
            }
        });
    }

    /**
     * Synchronous, unlike start: returns null without storage permission, otherwise whatever
     * DLManager's fetchWithName returns. Cache-dir paths get no exception here.
     */
    public File fetchFile(Context context, String url, String fileName, boolean reDownload) {

        /* 检查权限 */
        if (!hasStoragePermission(context))
            return null;

        File file = DLManager.getInstance(context).fetchWithName(url, fileName, reDownload);

        return file;
    }

    private boolean hasStoragePermission(Context context) {

        boolean isSuit = true;
        // Before Android M storage access is granted at install time, so the check passes
        // unconditionally there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                isSuit = false;
            }
        }
        return isSuit;

    }

    /**
     * True only when context and dirPath are non-null, the cache dir exists and its absolute path
     * appears anywhere inside dirPath.
     */
    private boolean isPathValid(Context context, String dirPath) {

        boolean ok = false;
        if (context != null && dirPath != null) {
            File cacheFolder = context.getCacheDir();

            if (cacheFolder.exists()) {
                String cachePath = cacheFolder.getAbsolutePath();

                if (dirPath.contains(cachePath)) {
                    ok = true;
                }
            }

        }
        return ok;
    }

    /**
     * If both stop and pause are true, stop wins because pause is only checked in the else-if.
     */
    private void dispatch(final Context context, final DownloadConfig config, boolean stop, boolean pause) {

        if (context == null || config == null) {
            return;
        }

        try {
            // Reuses a notification id already cached for this url so updates land on the same
            // notification; -1 means none is cached.
            int notifyId = getNotifier().getNotifyId(config.url);
            if (notifyId != -1) { //缓存中查找通知id
                config.notify_id = notifyId;
            }

            if (stop || pause) {

                if (stop) {

                    if (!TextUtils.isEmpty(config.url)) {
                        DLManager.getInstance(ApplicationHolder.getContext()).stop(config.url);
                    } else {
                        Log.i(TAG, "params for stop download is not suitable");
                    }

                } else if (pause) {

                    // The pause notification and broadcast go out before the engine is asked to
                    // pause, and even when the url is empty.
                    Message message = new Message();
                    message.what = DownloadStatus.DOWNLOAD_PAUSE.value();
                    message.obj = config;
                    handler.sendMessage(message);
                    broadcastStatus(config, String.valueOf(DownloadStatus.DOWNLOAD_PAUSE.value()));

                    if (!TextUtils.isEmpty(config.url)) {
                        DLManager.getInstance(ApplicationHolder.getContext()).pause(config.url);
                    } else {
                        Log.i(TAG, "params for pause download is not suitable");
                    }

                }

            } else {

                // 保存路径为空时,取默认下载路径
                if (TextUtils.isEmpty(config.dirPath)) {
                    // Filling dirPath on the config itself means later broadcasts and
                    // notifications carry the resolved path.
                    config.dirPath = StorageUtils.getDownloadPath(context);
                }

                // url 和文件路径必填
                if (TextUtils.isEmpty(config.url) || TextUtils.isEmpty(config.dirPath)) {
                    Log.i(TAG, "params for start download is not suitable");
                    return;
                }

                Log.i(TAG, "-->onStartCommand dlStart");
                if (config.isBrocastProgress) {
                    // Start is broadcast with progress 5 before the engine has connected.
                    config.progress = 5;
                    broadcastStatus(config, String.valueOf(DownloadStatus.DOWNLOAD_START.value()));
                }

                // The listener captures this config and writes progress and file into it, so every
                // later broadcast and message carries those values.
                DLManager.getInstance(context).downloadNamed(config.url, config.ip, config.dirPath, config.isForceReDownload, new DownloadListener2() {
                    @Override
                    public void onStart(String filename, String url) {

                        super.onStart(filename, url);
                        Logger.log("-->onStart url:" + url + "--filename:" + filename);
                    }

                    @Override
                    public boolean onConnect(int type, String info) {

                        Logger.log("-->onConnect type:" + type + "--msg:" + info);
                        if (config.isShowNotificationProgress) {
                            Message message = new Message();
                            message.what = DownloadStatus.DOWNLOAD_START.value();
                            message.obj = config;
                            // The connect notification message also uses 5 as its starting
                            // progress.
                            message.arg1 = 5;
                            handler.sendMessage(message);
                        }
                        return super.onConnect(type, info);
                    }

                    /**
                     * 更新下载的进度
                     */
                    @Override
                    public void onProgress(int progress) {

                        Logger.log("-->onProgress progress:" + progress);
                        if (config.isBrocastProgress) {
                            config.progress = progress;
                            broadcastStatus(config, String.valueOf(DownloadStatus.DOWNLOAD_ING.value()));
                        }
                        // Notification progress stops below 100; the 100 state reaches the
                        // notifier only through the COMPLETE message from onFinish.
                        if (config.isShowNotificationProgress && progress < 100) {
                            Message message = new Message();
                            message.what = DownloadStatus.DOWNLOAD_ING.value();
                            message.obj = config;
                            message.arg1 = progress;
                            handler.sendMessage(message);

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                        super.onError(errorMsg);
                        Logger.log("-->onError:" + errorMsg);
                        if (config.isBrocastProgress) {
                            broadcastStatus(config, String.valueOf(DownloadStatus.DOWNLOAD_FAIL.value()));
                        }
                        if (config.isShowNotificationProgress) {
                            Message message = new Message();
                            message.what = DownloadStatus.DOWNLOAD_FAIL.value();
                            message.obj = config;
                            handler.sendMessage(message);
                        }
                    }

                    /**
                     * 下载完成
                     */
                    @Override
                    public void onFinish(File file) {

                        Logger.log("-->onFinish file:" + file.getAbsolutePath());

                        // A non-apk file always passes; an apk the PackageManager cannot parse is
                        // deleted and reported through onError, so it yields a fail broadcast and
                        // notification.
                        if (!isApkValid(file)) {
                            onError("apk file is broken");
                        } else {
                            // The file is set before broadcasting so receivers, saveApkInfo and
                            // the install step all see it.
                            config.file = file;
                            if (config.isBrocastProgress) {
                                broadcastStatus(config, String.valueOf(DownloadStatus.DOWNLOAD_COMPLETE.value()));
                            }
                            if (config.isShowNotificationProgress) {
                                Message message = new Message();
                                message.what = DownloadStatus.DOWNLOAD_COMPLETE.value();
                                message.obj = config;
                                handler.sendMessage(message);
                            }
                        }
                    }

                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查apk 包文件是否完整可用,不可用时删除该文件
     *
     * @param apkFile 文件
     * @return 文件是否可用
     */
    private static boolean isApkValid(File apkFile) {

        // A null file counts as valid; only paths ending in .apk are parsed, and on failure the
        // file is deleted before returning false.
        if (apkFile == null)
            return true;
        String filePath = apkFile.getAbsolutePath();
        boolean exist = true;
        if (filePath.endsWith(".apk")) {
            PackageManager pm = ApplicationHolder.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
            if (packageInfo == null) {
                apkFile.delete();
                exist = false;
            }
        }
        return exist;

    }

    /**
     * 发送当前程序下载有关的广播
     */
    private void broadcastStatus(DownloadConfig config, String status) {

        Intent intent = new Intent();
        // The action is the numeric status as a string, e.g. the DOWNLOAD_FAIL value as text, so
        // receivers filter by status value.
        intent.setAction(status);

        // Runs before the intent is built, so the serialized config already carries the refreshed
        // isLastApk flag.
        updateTaskState(config, status);

        // 获取程序的最新包名
        String currentPackage = AppPackageChecker.getCurrentPackage();

        // The intent is limited to the current package only when its name is not blank.
        if (!StringUtils2.isBlank(currentPackage))
            intent.setPackage(currentPackage);

        Bundle b = new Bundle();
        // Stamped on the config itself, so each broadcast carries its own send time.
        config.brocastSendTime = System.currentTimeMillis();
        b.putSerializable(DownloadManager.DATA_KEY, config);
        intent.putExtras(b);

        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(ApplicationHolder.getContext()).sendBroadcast(intent);
    }

    private void updateTaskState(DownloadConfig config, String status) {

        // Only configs whose object is a DownloadExtra are tracked, and below both entry and
        // request url must be non-empty.
        if (config == null || config.object == null || !(config.object instanceof DownloadExtra))
            return;

        DownloadExtra extra = (DownloadExtra) config.object;
        String requestUrl = config.url;
        String entryUrl = extra.originUrl;// 原始入口url
        if (!StringUtils2.isNotEmpty(entryUrl) || !StringUtils2.isNotEmpty(requestUrl))
            return;

        // The status string is parsed back from the numeric form broadcastStatus received; a
        // non-numeric string would throw here.
        DownloadStatus downloadStatus = DownloadStatus.valueOf(Integer.parseInt(status));

        switch (downloadStatus) {

            case DOWNLOAD_START:

                // Starting replaces any earlier request url for the same entry. Example: entry E
                // starts R1, then R2, so the map holds E to R2; when R1 completes it mismatches,
                // gets isLastApk false and is not saved, while R2's completion removes E and saves
                // R2.
                originUrlMap.put(entryUrl, requestUrl);
                extra.isLastApk = true;
                updateLastApkFlag(config);
                break;

            case DOWNLOAD_ING:

                updateLastApkFlag(config);

                break;

            // COMPLETE falls through into FAIL: both clear the entry when it matches, but only
            // completion saves apk info.
            case DOWNLOAD_COMPLETE:

            case DOWNLOAD_FAIL:

                String entityUrlTask = originUrlMap.get(entryUrl);

                if (StringUtils2.isNotEmpty(entityUrlTask)) {

                    if (entityUrlTask.equalsIgnoreCase(requestUrl)) { // 是同一个任务

                        originUrlMap.remove(entryUrl);

                        if (downloadStatus == DownloadStatus.DOWNLOAD_COMPLETE) {

                            saveApkInfo(config, requestUrl, entryUrl);
                        }

                    } else { // 不是同一个下载任务,url已经发生了变化，该url已经是过期的地址，所以isLastApk设为false
                        updateLastApkFlag(config);
                    }
                }

                break;
            default:
                break;
        }

        // Every tracked status replaces the previous DownloadState for the entry url, so getTask
        // returns only the latest state.
        DownloadState ds = new DownloadState();
        ds.config = config;
        ds.status = downloadStatus;
        putTask(entryUrl, ds);

    }

    /**
     * apk下载完成保存该apk一些信息到preferences
     */
    private void saveApkInfo(DownloadConfig config, String requestUrl, String entryUrl) {

        File file = config.file;
        if (file == null || !file.exists())
            return;

        String filePath = file.getAbsolutePath();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, 1);
        if (packageInfo != null) {

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            String packageName = appInfo.packageName;
            // versionCode is stored as its decimal string.
            String version = packageInfo.versionCode + "";
            String versionName = packageInfo.versionName;

            String appName = "";
            try {

                // A label that fails to load leaves the app name empty instead of aborting the
                // save.
                appName = appInfo.loadLabel(packageManager).toString();

            } catch (Exception e) {
            }
            ApkInfo ak = new ApkInfo(requestUrl, packageName, filePath, appName, versionName, version);
            String apkInfo = ak.toStoreString();

            // Keyed by entry url, so a later completion for the same entry overwrites the earlier
            // apk info.
            prefsEditor.putString(entryUrl, apkInfo);
            prefsEditor.apply();
        }
    }

    /**
     * Sets isLastApk true only when the request url currently mapped to the extra's origin url
     * equals this config's url ignoring case; once completion removes the mapping it becomes
     * false.
     */
    public void updateLastApkFlag(DownloadConfig config) {

        if (config.object != null && config.object instanceof DownloadExtra) {
            DownloadExtra extra = (DownloadExtra) config.object;
            String entityUrlTask = originUrlMap.get(extra.originUrl);
            if (StringUtils2.isNotEmpty(entityUrlTask) && entityUrlTask.equalsIgnoreCase(config.url)) {
                extra.isLastApk = true;
            } else {
                extra.isLastApk = false;
            }
        }
    }

    /**
     * @param url 原始下载链接
     */
    public ApkInfo getApkInfo(String url) {

        // Expects the entry url used as the preferences key; returns null when nothing was stored
        // for it.
        if (prefs != null) {

            String apkObject = prefs.getString(url, "");
            return StringUtils2.isEmpty(apkObject) ? null : ApkInfo.fromStoreString(apkObject);
        }
        return null;

    }

    /**
     * Keys are the entry urls passed to putTask by updateTaskState; an unknown url returns null.
     */
    public DownloadState getTask(String url) {

        return taskMap.get(url);
    }

    public void putTask(String url, DownloadState task) {

        taskMap.put(url, task);
    }

}
