/*
 * Downloads a Tinker hot patch, keeps it in a private patch folder and hands stored patches to
 * Tinker. init(context) must run first, because shouldDownload, fetchPatch and downloadPatchSync
 * all use the PatchValidStore it creates. fetchPatch asks that store whether this patch id and
 * version were already marked valid. If not, it saves the URL, downloads into the temporary folder
 * through DLManager, and then, in a TaskDispatcher task, moves the file into the patch folder,
 * marks it valid and reports to the callback. loadPatches passes every file in the patch folder to
 * TinkerInstaller, and clearPatch deletes those files and asks Tinker to clean its patch.
 */
package com.oblatia.framework.patch;

import android.content.Context;

import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.common.download.core.DownloadListener2;
import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

/**
 * 热补丁下载及管理模块
 * 只允许手动调用 {@link #clearPatch} 即清空所有补丁，
 * {@link #init}, {@link #loadPatches} , {@link #release} 方法建议在框架中自动调用,
 * 业务层主要使用{@link #fetchPatch}方法拉取补丁
 */
public class PatchApkManager {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Preference key under which fetchPatch and downloadPatchSync save the URL of the patch they
     * are about to download.
     */
    public static final String PATCH_URL_KEY = "patch_url";
    private static final String LOG_TAG = "PatchApkManager";
    /**
     * Fixed name for the stored patch. Each move first empties the patch folder, so after a
     * successful move this is the only file this class has written there.
     */
    private static final String SIGNED_PATCH_NAME = "patch_signed.zip";
    /**
     * 补丁下载后, 暂存下载的位置
     */
    private static final String TMP_DIR = "/patch-tmp/";
    /**
     * 补丁存放的位置
     */
    private static final String PATCH_DIR = "/patch-tinker/";


    /**
     * Created by init and dereferenced by every validity check and mark, so it stays null until
     * init has run.
     */
    private PatchValidStore validStore;


    public static PatchApkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when InstanceHolder is first loaded, which happens on the first
     * getInstance() call; JVM class initialization runs that creation once.
     */
    static class InstanceHolder {
        static PatchApkManager INSTANCE = new PatchApkManager();
    }

    private PatchApkManager() {

    }

    /**
     * 初始化补丁模块
     */
    public void init(Context context) {
        // Replaces any earlier store, so calling init again switches the context used for validity
        // preferences and legacy downloads.
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 13158, new Class[]{Context.class}, Void.TYPE).isSupported) {
            validStore = new PatchValidStore(context);
        }
    }

    /**
     * 加载补丁目录下的所有补丁
     */
    public void loadPatches(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 13159, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                // Same folder that moveToPatchDir fills, under the app's private files directory.
                File patchFolder = new File(context.getFilesDir() + PATCH_DIR);
                if (patchFolder.exists()) {
                    File[] patches = patchFolder.listFiles();
                    Logger.info(LOG_TAG, "jspatch patch folder size: " + patches.length);
                    for (int i = 0; i < patches.length; i++) {
                        File patchFile = patches[i];
                        if (patchFile.exists()) {
                            // Each existing file is handed to Tinker in listing order. Any
                            // exception is logged and ends the loop, so the remaining files are
                            // skipped.
                            TinkerInstaller.onReceiveUpgradePatch(context, patchFile.getAbsolutePath());
                            Logger.info(LOG_TAG, "加载应用热补丁:" + patchFile.getAbsolutePath());
                        }

                    }
                } else {
                    Logger.info(LOG_TAG, "jspatch patch folder no exist");
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "", e);
            }
        }
    }


    /**
     * 下载补丁并移动到指定位置
     *
     * @return privateDownloadFile 返回重命名后的私有下载正式文件
     */
    @Deprecated
    private File downloadPatchLegacy(Context context, PatchInfo patchInfo) {
        // Blocking variant used by downloadPatchSync. It downloads through validStore.downloadFile
        // into the temporary folder, then does the same clear-and-copy as moveToPatchDir. It
        // returns null for a null patchInfo, a failed download or any exception.
        File privateDownloadFile = null;
        try {
            if (patchInfo != null) {
                File tmpFile = validStore.downloadFile(patchInfo.url, context.getFilesDir() + TMP_DIR);
                if (tmpFile == null) {
                    Logger.error(LOG_TAG, "下载热补丁失败");
                } else {
                    // Every old file in the patch folder is deleted before the new copy is
                    // written; delete results are only logged.
                    File filesList = new File(context.getFilesDir() + PATCH_DIR);
                    if (filesList.exists()) {
                        File[] files = filesList.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            File file = files[i];
                            if (file.exists()) {
                                String fileName = file.getAbsolutePath();
                                boolean result = file.delete();
                                if (result) {
                                    Logger.error(LOG_TAG, "清空以前的热补丁文件:" + fileName);
                                }
                            }
                        }
                    }
                    File patchFolder = new File(context.getFilesDir() + PATCH_DIR);
                    if (!patchFolder.exists()) {
                        patchFolder.mkdir();
                    }
                    privateDownloadFile = new File(context.getFilesDir() + PATCH_DIR + SIGNED_PATCH_NAME);
                    if (privateDownloadFile.exists()) {
                        privateDownloadFile.delete();
                    } else {
                        privateDownloadFile.createNewFile();
                    }
                    FileUtils.copyFile(tmpFile, privateDownloadFile);
                    Logger.info(LOG_TAG, "重命名补丁成功:" + tmpFile.getAbsolutePath() + "--->" + privateDownloadFile.getAbsolutePath());
                    tmpFile.delete();
                }
            }
        } catch (Exception e) {
            Logger.info(e.getLocalizedMessage());
            // Any exception, for example during the copy, yields null so the caller reports
            // failure.
            privateDownloadFile = null;
        }
        return privateDownloadFile;
    }

    /**
     * 将临时文件移动到私有目录, 准备加载
     *
     * @return privateDownloadFile 返回重命名后的私有下载正式文件
     */
    private File moveToPatchDir(Context context, File tmpFile) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, tmpFile}, this, patchRedirect, false, 13160, new Class[]{Context.class, File.class}, File.class);
        if (patchProxyResult.isSupported) {
            return (File) patchProxyResult.result;
        }
        // Returns null for a null tmpFile. Otherwise it empties the patch folder, creates it if
        // missing, copies the download to patch_signed.zip and deletes the temporary file.
        File privateDownloadFile = null;
        try {
            if (tmpFile == null) {
                Logger.error(LOG_TAG, "下载热补丁失败");
            } else {
                // Older patches are removed before the new copy exists, so the folder briefly
                // holds none; deletion results are only logged.
                File filesList = new File(context.getFilesDir() + PATCH_DIR);
                if (filesList.exists()) {
                    File[] files = filesList.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.exists()) {
                            String fileName = file.getAbsolutePath();
                            boolean result = file.delete();
                            if (result) {
                                Logger.error(LOG_TAG, "清空以前的热补丁文件:" + fileName);
                            }
                        }
                    }
                }
                // mkdir creates only the last level, which is enough because getFilesDir() returns
                // an existing directory.
                File patchFolder = new File(context.getFilesDir() + PATCH_DIR);
                if (!patchFolder.exists()) {
                    patchFolder.mkdir();
                }
                // copyFile writes the downloaded content to this fixed path, whatever name the
                // temporary file had.
                privateDownloadFile = new File(context.getFilesDir() + PATCH_DIR + SIGNED_PATCH_NAME);
                if (privateDownloadFile.exists()) {
                    privateDownloadFile.delete();
                } else {
                    privateDownloadFile.createNewFile();
                }
                FileUtils.copyFile(tmpFile, privateDownloadFile);
                Logger.info(LOG_TAG, "重命名补丁成功:" + tmpFile.getAbsolutePath() + "--->" + privateDownloadFile.getAbsolutePath());
                // The temporary file is removed only after the copy returns; if copyFile throws,
                // it stays in the temporary folder and null is returned.
                tmpFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            privateDownloadFile = null;
        }
        return privateDownloadFile;
    }

    /**
     * 补丁拉取接口.
     * 判断补丁是否已经有效, 无效时走下载逻辑
     */
    public void fetchPatch(final Context context, final PatchInfo patchInfo, final PatchCallback callback) {
        // A null context or patchInfo reports false at once. When shouldDownload returns false,
        // true is reported at once, so a patch already marked valid, or one with an empty id or
        // url, counts as success without any download.
        if (!PatchProxy.proxy(new Object[]{context, patchInfo, callback}, this, patchRedirect, false, 13161, new Class[]{Context.class, PatchInfo.class, PatchCallback.class}, Void.TYPE).isSupported) {
            if (context == null || patchInfo == null) {
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
            boolean shouldDownload = shouldDownload(patchInfo);
            Logger.info(LOG_TAG, " 是否需要下载补丁: " + shouldDownload);
            if (!shouldDownload) {
                if (callback != null) {
                    callback.onResult(true);
                }
                return;
            }
            // The URL is saved before the download starts, so it stays stored even if the download
            // later fails.
            SharedPreferencesUtil.putString3(PATCH_URL_KEY, patchInfo.url, context);
            // Downloads into the temporary folder; the outcome arrives through the listener below,
            // and each of its methods calls super before this class's handling.
            DLManager.getInstance(context)
                    .downloadNamed(patchInfo.url, "", context.getFilesDir() + TMP_DIR, true, new DownloadListener2() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onFinish(final File file) {
                            if (!PatchProxy.proxy(new Object[]{file}, this, patchRedirect, false, 13164, new Class[]{File.class}, Void.TYPE).isSupported) {
                                super.onFinish(file);
                                // The move runs inside a TaskDispatcher task: onExcute does the
                                // move, the validity mark and the callback, while the task's
                                // onFinish does nothing.
                                TaskDispatcher.addTask(context, new TaskDispatcher.TaskCallback() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public Object onExcute() {
                                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13166, new Class[0], Object.class);
                                        if (patchProxyResult.isSupported) {
                                            return patchProxyResult.result;
                                        }
                                        File privateDownloadFile = moveToPatchDir(context, file);
                                        if (privateDownloadFile != null) {
                                            Logger.info(LOG_TAG, "下载补丁成功:" + privateDownloadFile.getAbsolutePath());
                                            // Marked valid only after the copy succeeded, so a
                                            // failed move leaves the id and version eligible for
                                            // download on the next fetchPatch.
                                            validStore.markValid(patchInfo.id, patchInfo.version);
                                            if (callback != null) {
                                                callback.onResult(true);
                                            }

                                        } else {
                                            if (callback != null) {
                                                callback.onResult(false);
                                            }
                                        }
                                        // No value is passed on; the outcome has already gone to
                                        // the callback.
                                        return null;
                                    }

                                    @Override
                                    public void onFinish(Object o) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(String content) {
                            // A download error reports false without calling markValid, so the
                            // next fetchPatch tries again.
                            if (!PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 13165, new Class[]{String.class}, Void.TYPE).isSupported) {
                                super.onError(content);
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 同步阻塞拉取补丁并返回
     */
    @Deprecated
    public boolean downloadPatchSync(Context context, PatchInfo patchInfo) {
        // Mirrors fetchPatch without callbacks. It returns true when no download is needed or
        // after a successful download and move, and false otherwise. A null patchInfo makes
        // shouldDownload false, so it returns true.
        boolean shouldDownload = shouldDownload(patchInfo);
        Logger.info(LOG_TAG, " 是否需要下载补丁: " + shouldDownload);
        if (!shouldDownload) {
            return true;
        }
        SharedPreferencesUtil.putString3(PATCH_URL_KEY, patchInfo.url, context);
        File file = downloadPatchLegacy(context, patchInfo);
        if (file != null) {
            Logger.info(LOG_TAG, "下载补丁成功:" + file.getAbsolutePath());
            validStore.markValid(patchInfo.id, patchInfo.version);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否需要下载补丁
     */
    public boolean shouldDownload(PatchInfo patchInfo) {
        // True only when patchInfo has a non-empty id and url and its id and version pair has not
        // been marked valid.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchInfo}, this, patchRedirect, false, 13162, new Class[]{PatchInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return validStore.needsDownload(patchInfo);
    }

    /**
     * 退出模块或需要销毁资源时, 调用该方法
     */
    public void release() {

    }

    /**
     * 清除补丁
     */
    public void clearPatch(Context context) {
        // Deletes every file in the patch folder, ignoring delete results, then asks Tinker to
        // clean its patch. PatchValidStore is not touched, so ids and versions already marked
        // valid still make shouldDownload return false.
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 13163, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                Logger.info(LOG_TAG, "clearPatch");
                File[] patches = new File(context.getFilesDir() + PATCH_DIR).listFiles();
                // File.listFiles returns null when the folder does not exist, and this check
                // covers that case.
                if (patches != null) {
                    for (File patchFile : patches) {
                        patchFile.delete();
                    }
                }
                TinkerInstaller.cleanPatch(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
