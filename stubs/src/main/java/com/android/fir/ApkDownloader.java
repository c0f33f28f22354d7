// Stand-in for the fir.im updater's apk downloader (library not served by any registry): downloads the build to filePath.
package com.android.fir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    public interface DownloadListener2 {
        void onProgress(int percent);

        void onComplete();

        void onFailed();
    }

    private final Context context;
    private final UpdateChecker.UpdateInfo info;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener2 listener;
    private volatile boolean canceled;

    public ApkDownloader(Context context, UpdateChecker.UpdateInfo info) {
        this.context = context;
        this.info = info;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void start() {
        canceled = false;
        new Thread(this::download, "fir-apk-download").start();
    }

    public void cancel() {
        canceled = true;
    }

    private void download() {
        File target = new File(info.filePath);
        File temp = new File(info.filePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    if (canceled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(() -> listener.onProgress(percent));
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (canceled) {
                temp.delete();
                return;
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("cannot move " + temp + " to " + target);
            }
            post(() -> listener.onComplete());
        } catch (Exception e) {
            AppUtils2.log("download failed: " + e);
            temp.delete();
            post(() -> listener.onFailed());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            handler.post(runnable);
        }
    }
}
