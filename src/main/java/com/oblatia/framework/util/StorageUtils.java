package com.oblatia.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Directories of the app: on external storage when mounted, else in internal storage. Each
 * getter creates its directory.
 */
public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The app's own storage root (external files dir when available).
     */
    public static String getStorageDir(Context context) {
        File dir = null;
        if (isExternalStorageMounted()) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensure(dir);
    }

    public static String getAppDir(Context context) {
        return getPackageDir(context, context.getPackageName());
    }

    /**
     * A directory shared per package name, under the external storage root when mounted (so
     * apps of one family can read each other's), else under the app's files.
     */
    @SuppressWarnings("deprecation")
    public static String getPackageDir(Context context, String packageName) {
        File root;
        if (isExternalStorageMounted()) {
            root = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/shared");
        } else {
            root = new File(context.getFilesDir(), "shared/" + packageName);
        }
        return ensure(root);
    }

    public static String getDownloadDir(Context context) {
        return ensure(new File(getStorageDir(context), "download"));
    }

    public static String getDownloadPath(Context context) {
        return getDownloadDir(context);
    }

    public static String getImageCacheDir(Context context) {
        File dir = null;
        if (isExternalStorageMounted()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensure(new File(dir, "images"));
    }
}
