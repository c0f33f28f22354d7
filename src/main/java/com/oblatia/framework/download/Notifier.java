package com.oblatia.framework.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * The notifications of downloads: one per url, with a progress bar while running, and the result
 * at the end.
 */
class Notifier {
    private static final String CHANNEL_ID = "download";
    private static final int BASE_ID = 0x5d00;

    private final Context context;
    private final Map<String, Integer> ids = new HashMap<>();

    Notifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    synchronized int getNotifyId(String url) {
        String key = url == null ? "" : url;
        Integer id = ids.get(key);
        if (id == null) {
            id = BASE_ID + ids.size();
            ids.put(key, id);
        }
        return id;
    }

    private NotificationCompat.Builder builder(DownloadConfig config) {
        String title = config.notify_title != null ? config.notify_title : "下载";
        String name = config.url == null ? "" : config.url.substring(config.url.lastIndexOf('/') + 1);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(name)
                .setOnlyAlertOnce(true);
    }

    /**
     * Shows progress (0 to 100); 101 and above shows the download as paused.
     */
    void updateProgress(DownloadConfig config, int progress, boolean ongoing) {
        if (config == null) {
            return;
        }
        NotificationCompat.Builder builder = builder(config).setOngoing(ongoing && progress <= 100);
        if (progress > 100) {
            builder.setContentText("下载暂停").setProgress(0, 0, false);
        } else {
            builder.setProgress(100, Math.max(progress, 0), false);
        }
        notify(config, builder);
    }

    /**
     * result 100: finished; below 0: failed.
     */
    void finishTask(DownloadConfig config, int result) {
        if (config == null) {
            return;
        }
        NotificationCompat.Builder builder = builder(config)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false)
                .setContentTitle(result >= 100 ? "下载完成" : "下载失败");
        notify(config, builder);
    }

    void removeTask(DownloadConfig config) {
        if (config == null) {
            return;
        }
        NotificationManagerCompat.from(context).cancel(getNotifyId(config.url));
    }

    private void notify(DownloadConfig config, NotificationCompat.Builder builder) {
        try {
            NotificationManagerCompat.from(context).notify(getNotifyId(config.url), builder.build());
        } catch (SecurityException e) {
            // Notifications not allowed: the download goes on without one.
        }
    }
}
