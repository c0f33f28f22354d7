package com.oblatia.framework.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * Hears the download status broadcasts of DownloadManager from its creation until unregister.
 */
public abstract class DownloadReceiver {
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                DownloadStatus status = DownloadStatus.valueOf(Integer.parseInt(intent.getAction()));
                Serializable data = intent.getSerializableExtra(DownloadManager.DATA_KEY);
                if (data instanceof DownloadConfig) {
                    DownloadReceiver.this.onReceive(status, (DownloadConfig) data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public DownloadReceiver(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        for (DownloadStatus status : DownloadStatus.values()) {
            filter.addAction(String.valueOf(status.value()));
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public abstract void onReceive(DownloadStatus status, DownloadConfig config);
}
