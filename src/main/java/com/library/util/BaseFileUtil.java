package com.library.util;

import android.os.Environment;

import java.io.File;

/**
 * Base of the app's file helpers: the app's folders on the external storage.
 */
public class BaseFileUtil {

    /** root folder of the app's cached files */
    public static String cacheRoot = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "quasalia";

    public static final String CACHE_ROOT = cacheRoot;

    /** folder of the app's downloaded files */
    public static String filesDir = cacheRoot + File.separator + "files";
}
