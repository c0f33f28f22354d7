// Stand-in for the fir.im updater's UpdateChecker (library not served by any registry): asks the check URL for the latest build.
package com.android.fir;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {

    public static class UpdateInfo {
        public String appName;
        public String version;
        public int versionCode;
        public String changeLog;
        public String downloadUrl;
        public String channel;
        public String fileName;
        public String savePath;
        public String filePath;

        @Override
        public String toString() {
            return "UpdateInfo{appName=" + appName + ", version=" + version + ", versionCode=" + versionCode
                    + ", downloadUrl=" + downloadUrl + ", channel=" + channel + ", filePath=" + filePath + "}";
        }
    }

    /**
     * Fetches the check URL and reads the latest build from its JSON answer; null when the check fails.
     */
    public UpdateInfo check(String checkUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(checkUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppUtils2.log("update check failed: HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            UpdateInfo info = new UpdateInfo();
            info.appName = json.optString("name");
            info.version = json.optString("versionShort");
            info.versionCode = json.optInt("version");
            info.changeLog = json.optString("changelog");
            info.downloadUrl = json.optString("direct_install_url", json.optString("installUrl"));
            return info;
        } catch (Exception e) {
            AppUtils2.log("update check failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
