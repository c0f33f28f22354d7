/*
 * Builds a Uri for a local File that other apps can open and attaches it to Intents. On Android
 * 7.0 (API 24) and later the Uri comes from FileProvider as a content Uri; below that it is a
 * plain file Uri. getUri chooses the form by SDK level and getFileProviderUri does the
 * FileProvider lookup. setIntentDataAndType and setIntentData put the Uri on an intent and add
 * grant flags, while grantUriPermission grants a Uri directly to each package whose activity can
 * handle an intent. Every method first routes its call through PatchProxy, so a patch in
 * quickRedirect can take over.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

/**
 * 文件Uri的兼容处理：<br/>
 * 7.0及以上通过FileProvider生成 content://Uri，以下使用 file://Uri<br/>
 */
public class FileUriUtil {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * 通过isN的版本来判定，获取Uri或调用FileProvider
     */
    public static Uri getUri(Context context, File mFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mFile}, null, quickRedirect, true, 18155, new Class[]{Context.class, File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
                return getFileProviderUri(context, mFile);
            } else {
                // On API 24 and later, an app that targets 24+ and exposes a file Uri in an intent
                // gets FileUriExposedException, which is why that branch uses FileProvider.
                return Uri.fromFile(mFile);
            }
        }
    }

    /**
     * 获取使用Fileprovider生产的Uri，失败时返回null
     */
    public static Uri getFileProviderUri(Context context, File mFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mFile}, null, quickRedirect, true, 18156, new Class[]{Context.class, File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        } else {
            Uri uri = null;
            try {
                // The authority is the package name plus ".android7.fileprovider" and must match a
                // provider declared in the manifest, with the file under one of its configured
                // paths; otherwise getUriForFile throws IllegalArgumentException, which is caught
                // here so the method returns null.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", mFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        }

    }

    /**
     * 针对setDataAndType 和 setData的兼容
     *
     * @param read    是否同时授予Uri的写权限
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File mFile, boolean read) {
        if (!PatchProxy.proxy(new Object[]{context, intent, type, mFile, new Byte(read ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18157, new Class[]{Context.class, Intent.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
                // getUri can return null when the FileProvider lookup fails; the intent then
                // carries a null data Uri while the grant flags below are still added.
                intent.setDataAndType(getUri(context, mFile), type);
                // Another app can open a content Uri only with a grant, so read access is added on
                // every call in this branch.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (read) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                // A file Uri needs no grant flags, so read has no effect below API 24.
                intent.setDataAndType(Uri.fromFile(mFile), type);
            }
        }
    }

    /**
     * 针对setDataAndType 和 setData的兼容
     *
     * @param read    是否同时授予Uri的写权限
     */
    public static void setIntentData(Context context, Intent intent, File mFile, boolean read) {
        if (!PatchProxy.proxy(new Object[]{context, intent, mFile, new Byte(read ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18158, new Class[]{Context.class, Intent.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
                // setData, unlike setDataAndType, clears any MIME type already set on the intent,
                // which is why two separate methods exist.
                intent.setData(getUri(context, mFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (read) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                intent.setData(Uri.fromFile(mFile));
            }
        }
    }

    /**
     * 给能处理该intent的应用授予uri的读/写权限
     *
     * @param read    是否同时授予写权限
     */
    public static void grantUriPermission(Context context, Intent intent, Uri uri, boolean read) {
        if (!PatchProxy.proxy(new Object[]{context, intent, uri, new Byte(read ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18159, new Class[]{Context.class, Intent.class, Uri.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            if (read) {
                flag = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            }
            intent.addFlags(flag);
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
            // ones an implicit startActivity can reach; if none match, no package gets a grant and
            // only the intent flags remain.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // A grant made this way lasts until revokeUriPermission is called or the device
                // restarts; a package listed more than once is simply granted again.
                context.grantUriPermission(packageName, uri, flag);
            }
        }
    }
}
