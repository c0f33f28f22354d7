package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.oblatia.framework.util.StorageUtils;

import java.io.File;

/**
 * Files of the app's own storage directory (StorageUtils.getAppDir: external app dir when
 * mounted, else internal files dir).
 */
public final class StorageUtil {
    private StorageUtil() {
    }

    /** The app's storage directory, created when missing. */
    public static File getDir(Context context) {
        File dir = new File(StorageUtils.getAppDir(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file of that name in the app's storage directory (not created). */
    public static File getFile(Context context, String name) {
        return new File(getDir(context), name);
    }

    /** The file of that name in a sub directory of the app's storage directory (dirs created). */
    public static File getFile(Context context, String subDir, String name) {
        File dir = new File(getDir(context), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
