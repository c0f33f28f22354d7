package com.oblatia.framework.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.File;

/**
 * A downloaded APK: where it came from, its package and version, and its file; stored as JSON.
 */
public class ApkInfo {
    private final String url;
    private final String packageName;
    private final String filePath;
    private final String appName;
    private final String versionName;
    private final String version;

    public ApkInfo(String url, String packageName, String filePath, String appName, String versionName, String version) {
        this.url = url;
        this.packageName = packageName;
        this.filePath = filePath;
        this.appName = appName;
        this.versionName = versionName;
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDownloaded() {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Whether this package is installed in this version or a newer one.
     */
    @SuppressWarnings("deprecation")
    public boolean isInstalled(Context context) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            int wanted = 0;
            try {
                wanted = Integer.parseInt(version);
            } catch (Exception ignored) {
            }
            return info != null && info.versionCode >= wanted;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String toStoreString() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("packageName", packageName);
            json.put("filePath", filePath);
            json.put("appName", appName);
            json.put("versionName", versionName);
            json.put("version", version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static ApkInfo fromStoreString(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return new ApkInfo(json.optString("url"), json.optString("packageName"), json.optString("filePath"),
                    json.optString("appName"), json.optString("versionName"), json.optString("version"));
        } catch (Exception e) {
            return null;
        }
    }
}
