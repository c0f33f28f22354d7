package com.oblatia.framework.imageuploader;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Urls of uploaded pictures by file name, as the uploaders reported them.
 */
public class ImageUrlUtils {
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    static void putImageUrl(String fileName, String url) {
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url)) {
            URLS.put(fileName, url);
        }
    }

    /**
     * The url of the uploaded picture fileName; fileName itself when none is known.
     */
    public static String getImageUrl(String fileName) {
        if (fileName == null) {
            return null;
        }
        String url = URLS.get(fileName);
        return url != null ? url : fileName;
    }
}
