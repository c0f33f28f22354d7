/*
 * Decides whether a patch described by a PatchInfo needs downloading, downloads it to
 * files/robust/patch.jar, records per-patch validity in SharedPreferences and starts Robust's
 * PatchExecutor to load it. updatePatch is the entry point. isPatchValid and markPatchValid share
 * preference files named from the patch id, with the version as the key, while downloadPatch and
 * PatchManipulator place and find files under getPatchDir. fetchPatch hands control to the
 * executor together with a callback that only logs. clearPatch deletes the patch directory but
 * leaves the validity flags in place.
 */
package com.quasalia.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustCallBack;
import com.oblatia.framework.patch.PatchInfo;
import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils2;
import com.quasalia.utils.AppFileUtil;

import java.io.File;
import java.util.List;

public class PatchUtils {

    private static final String TAG = "PatchProxy";
    /**
     * Prefix of the preference file name: the tag "a" gives the file _sp_patch_valid_a.
     */
    private static final String VALID_PREFIX = "_sp_patch_valid_";

    public static boolean isPatchValid(Context mContext, String tag, String version){

        // When a loaded patch supplies this method, PatchProxy reports it as supported and its
        // result is returned instead of running the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, tag, version}, null, changeQuickRedirect, true, 1427, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();

        }
        // An id or version that StringUtils2 reports empty counts as not downloaded, so
        // updatePatch downloads again on every such call.
        if(StringUtils2.isEmpty(tag)
                ||StringUtils2.isEmpty(version))
        {
            return false;
        }
        // Each version has its own boolean key in the id's file, defaulting to false, so a new
        // version under the same id is downloaded afresh.
        return getPatchPrefs(mContext,tag).getBoolean(patchKey(version),false);
    }

    public static String patchKey(String version){
        // The version string itself is the key; isPatchValid and markPatchValid both go through
        // here, so they read and write the same entry.
        return version;
    }

    public static SharedPreferences getPatchPrefs(Context context,String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tag}, null, changeQuickRedirect, true, 1428, new Class[]{Context.class, String.class}, SharedPreferences.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences) proxyResult.result;

        }
        // MODE_PRIVATE limits the preference file to this app.
        return context.getSharedPreferences(
                VALID_PREFIX + tag, Context.MODE_PRIVATE);
    }

    public static void markPatchValid(Context mContext,String tag, String version){
        if (PatchProxy.proxy(new Object[]{mContext, tag, version}, null, changeQuickRedirect, true, 1429, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;

        }
        // commit writes synchronously, so the flag is stored before updatePatch goes on to
        // fetchPatch; its boolean result is ignored.
        getPatchPrefs(mContext,tag).edit().putBoolean(patchKey(version), true).commit();
    }

    private static File downloadPatch(Context context, String patchUrl){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patchUrl}, null, changeQuickRedirect, true, 1430, new Class[]{Context.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;

        }
        // An empty URL yields null, which updatePatch treats as a failed download.
        if (StringUtils2.isEmpty(patchUrl)) {
            return null;
        }
        DLManager manager = DLManager.getInstance(context);
        File file = manager.fetchWithName(patchUrl, getPatchDir(context), true);
        // A null file from DLManager is logged and reported to updatePatch as a failed download.
        if (file == null) {
            LogUtils.print(TAG + "下载热补丁失败");
            return null;
        }

        File des = new File(getPatchPath(context));
        // Moves the downloaded file to getPatchPath; if renameTo fails, null is returned and the
        // file keeps its download name inside the patch directory.
        if(file.renameTo(des)){
            LogUtils.print(TAG + "热补丁下载成功");
            return des;
        }else {
            return null;
        }
    }

    private static void fetchPatch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1431, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;

        }
        // Passes the application context rather than the caller's context to the executor, along
        // with a PatchManipulator that supplies and verifies the patch.
        PatchExecutor patchExecutor = new PatchExecutor(
                context.getApplicationContext(), new PatchManipulator(), new RobustCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patches}, this, changeQuickRedirect, false, 1436, new Class[]{Boolean.TYPE, Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;

                }
                // The callbacks only log, and exceptionNotify also prints the stack trace; none of
                // them changes the stored validity flag, so a failed apply leaves the version
                // marked valid.
                Logger.debug(TAG +":RobustCallBack:onPatchListFetched result: " + result);
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 1437, new Class[]{Boolean.TYPE, Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
                    return;

                }
                Logger.debug(TAG +":RobustCallBack:onPatchFetched result: " + result);
                Logger.debug(TAG +":RobustCallBack:onPatchFetched isNet: " + isNet);
                Logger.debug(TAG +":RobustCallBack:onPatchFetched patch: " + patch.getName());

            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 1438, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
                    return;

                }
                Logger.debug(TAG +":RobustCallBack:onPatchApplied result: " + result);
                Logger.debug(TAG +":RobustCallBack:onPatchApplied patch: " + patch.getName());

            }

            @Override
            public void logNotify(String log, String where) {
                if (PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 1439, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;

                }
                Logger.debug(TAG +":RobustCallBack:logNotify log: " + log);
                Logger.debug(TAG +":RobustCallBack:logNotify where: " + where);

            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                if (PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 1440, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
                    return;

                }
                Logger.debug(TAG +":RobustCallBackexceptionNotify where: " + where+",throwable:"+throwable.getMessage());
                throwable.printStackTrace();

            }
        });
        // PatchExecutor is a Thread, so start returns before the patch is fetched or applied.
        patchExecutor.start();
    }

    public static void updatePatch(Context context, PatchInfo patchInfo){
        if (PatchProxy.proxy(new Object[]{context, patchInfo}, null, changeQuickRedirect, true, 1432, new Class[]{Context.class, PatchInfo.class}, Void.TYPE).isSupported) {
            return;

        }
        // A null PatchInfo is ignored.
        if(patchInfo == null){
            return;
        }
        // Example: id "a" with version "2" reads the key "2" from the file _sp_patch_valid_a; only
        // a true value skips the download.
        boolean downloaded = isPatchValid(context, patchInfo.id, patchInfo.version);
        LogUtils.log(TAG," 是否需要下载补丁: "+(!downloaded));
        if(downloaded){
            // Already recorded, so the existing local patch is loaded without downloading.
            fetchPatch(context);
        } else{
            File downloadFile = downloadPatch(context,patchInfo.url);
            // On a failed download nothing is marked or loaded, so the next call tries again.
            if(downloadFile != null){
                // Marking happens before loading, so a later call skips the download even if
                // applying this patch fails.
                LogUtils.log(TAG,"下载补丁成功:"+downloadFile.getAbsolutePath());
                //更新本地缓存
                markPatchValid(context, patchInfo.id, patchInfo.version);
                //拉取补丁
                fetchPatch(context);
            }
        }
    }

    public static void clearPatch(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1433, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;

        }
        LogUtils.log(TAG,"clearPatch");
        // Removes the whole robust directory under files, including patch.jar; the validity flags
        // stay set, so a later updatePatch with the same id and version calls fetchPatch without
        // downloading.
        File file = new File(getPatchDir(context));
        if(file.exists()){
            AppFileUtil.deleteRecursively(file);
        }
    }

    //patch.jar
    public static String getPatchPath(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1434, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;

        }
        // Example result: <filesDir>/robust/patch.jar, the name downloadPatch gives the downloaded
        // file.
        return context.getFilesDir() + File.separator + "robust" + File.separator + "patch.jar";
    }

    //patch 目录
    public static String getPatchDir(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1435, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;

        }
        // The trailing separator lets callers append a file name directly, as PatchManipulator
        // does with "patch".
        return context.getFilesDir() + File.separator + "robust" + File.separator;
    }

    /**
     * Assigned by Robust when this class is patched; while it is null, every proxy check above
     * falls through to the original code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
