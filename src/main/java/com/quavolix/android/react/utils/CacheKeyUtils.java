package com.quavolix.android.react.utils;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.security.MessageDigest;

/**
 * React bundle 的缓存键与缓存目录
 */
public class CacheKeyUtils {
    private static final String REACT_DIR = "/quavolix_react/";

    /**
     * 地址的缓存键：地址的 MD5（去掉查询参数）
     */
    public static String getCacheKey(String url) {
        String key = url == null ? "" : url;
        int query = key.indexOf('?');
        if (query >= 0) {
            key = key.substring(0, query);
        }
        return md5(key);
    }

    /**
     * 某个 bundle 的本地缓存目录，与 buildCacheDir 相同
     */
    public static String getCacheKey(String cacheDir, String url) {
        return buildCacheDir(cacheDir, url);
    }

    /**
     * 应用级缓存键：包名 + 版本号，版本变化后预加载的缓存随之失效
     */
    public static String getCacheKey(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return md5(application.getPackageName() + "_" + info.versionName + "_" + info.versionCode);
        } catch (Exception e) {
            return md5(application.getPackageName());
        }
    }

    /**
     * bundle 的缓存目录：cacheDir/quavolix_react/&lt;地址的缓存键&gt;
     */
    public static String buildCacheDir(String cacheDir, String url) {
        return cacheDir + REACT_DIR + getCacheKey(url);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
