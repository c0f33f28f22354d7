/*
 * Records which patch versions have been downloaded successfully, using one private
 * SharedPreferences file per patch id, named "_sp_patch_valid_" followed by the id. Inside that
 * file, each version string is a boolean key that markValid sets to true. needsDownload,
 * isPatchValid and readValidFlag read it back in that chain. The same file also holds a monitor
 * flag, and clearValid wipes the whole file, marks and flag alike.
 */
package com.oblatia.framework.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.core.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 存储补丁相关信息, 每个patchId使用单独的SharedPreferences
 */
public class PatchValidStore {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * prefs的名称前缀
     */
    private static final String SP_PREFIX = "_sp_patch_valid_";
    /**
     * 监听一段时间的开关
     */
    private static final String MONITOR_KEY = "monitor-period-patch";

    /**
     * Used to open the per-id preference files and to reach DLManager; set once by the
     * constructor.
     */
    private Context context;

    public PatchValidStore(Context context) {
        this.context = context;
    }


    /**
     * 判断补丁是否需要重新下载
     */
    boolean needsDownload(PatchInfo info) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 13167, new Class[]{PatchInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Missing info, id or url gives false, meaning no download. For example, id "p1" with a
        // url and version "3" never marked gives true.
        if (info == null || StringUtils2.isEmpty(info.id) || StringUtils2.isEmpty(info.url)) {
            return false;
        }
        return !isPatchValid(info.id, info.version);
    }

    /**
     * 补丁是否有效
     */
    boolean isPatchValid(String patchId, String patchVersion) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchId, patchVersion}, this, patchRedirect, false, 13168, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return readValidFlag(patchId, patchVersion);
    }

    /**
     * @param versionCode 补丁版本, 用作有效标记的key
     */
    boolean readValidFlag(String patchId, String versionCode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchId, versionCode}, this, patchRedirect, false, 13169, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // An empty patchId gives false without opening a file; a version never marked also reads
        // as false.
        if (!StringUtils2.isEmpty(patchId)) {
            return getPrefs(patchId).getBoolean(toKey(versionCode), false);
        }
        return false;
    }

    /**
     * 同步下载文件到指定目录
     */
    @Deprecated
    File downloadFile(String urlPath, String targetFolder) {
        // Blocking download into targetFolder through DLManager.fetchWithName; the caller treats a
        // null return as failure.
        return DLManager.getInstance(context).fetchWithName(urlPath, targetFolder, true);
    }

    /**
     * 补丁重命名成功后调用, 标记当前补丁有效
     */
    public void markValid(String patchId, String version) {
        if (!PatchProxy.proxy(new Object[]{patchId, version}, this, patchRedirect, false, 13170, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // commit() writes synchronously, so a later isPatchValid for the same id and version
            // reads true.
            SharedPreferences.Editor editor = getPrefs(patchId).edit();
            editor.putBoolean(toKey(version), true).commit();
        }
    }

    String toKey(String patchVersion) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchVersion}, this, patchRedirect, false, 13171, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // String.valueOf turns a null version into the key "null", so markValid(id, null) and
        // readValidFlag(id, null) meet on that key.
        return String.valueOf(patchVersion);
    }

    private SharedPreferences getPrefs(String patchId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchId}, this, patchRedirect, false, 13172, new Class[]{String.class}, SharedPreferences.class);
        if (patchProxyResult.isSupported) {
            return (SharedPreferences) patchProxyResult.result;
        }
        // For example, patchId "abc" opens the file "_sp_patch_valid_abc".
        return context.getSharedPreferences(SP_PREFIX + patchId, Context.MODE_PRIVATE);
    }

    void setMonitorPeriod(String patchId, boolean monitor) {
        if (!PatchProxy.proxy(new Object[]{patchId, new Byte(monitor ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13173, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = getPrefs(patchId).edit();
            // Shares the per-id file with the version marks, so clearValid also resets this flag.
            editor.putBoolean(MONITOR_KEY, monitor).commit();
        }
    }

    /**
     * 是否在某一期间内进行监听, 默认为true
     */
    boolean isMonitorPeriod(String patchId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchId}, this, patchRedirect, false, 13174, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Defaults to true when never set, including after clearValid.
        return getPrefs(patchId).getBoolean(MONITOR_KEY, true);
    }


    /**
     * 清除该patchId下存储的所有信息
     */
    boolean clearValid(String patchId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patchId}, this, patchRedirect, false, 13175, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Removes every key in that id's file and returns commit()'s result, which is true when
        // the change was written to storage.
        return getPrefs(patchId).edit().clear().commit();
    }
}
