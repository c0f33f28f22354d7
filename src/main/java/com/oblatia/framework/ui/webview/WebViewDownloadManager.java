/*
 * Starts downloads for web pages through the shared DownloadManager and relays their progress to
 * registered listeners. download fills a DownloadConfig with the download directory, a URL with
 * its spaces removed and the page extra, then starts it. The first time it runs while at least one
 * listener is registered, it creates one DownloadReceiver for this instance. That receiver
 * rebuilds a WebViewParamsExtra from each broadcast config and passes the event to every listener
 * in mListeners. pauseDownloadApk and startDownloadApk act on a config the caller already holds.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.util.StorageUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * @功能：WebView 下载Manager
 */
public class WebViewDownloadManager {
    /**
     * Shared between the registration methods and the receiver callback; the synchronized wrapper
     * keeps concurrent add and remove calls from corrupting the list.
     */
    private List<onWebViewDownloadListener> mListeners = Collections.synchronizedList(new ArrayList<onWebViewDownloadListener>());
    /**
     * Created lazily by download and never replaced once set, so one receiver serves every later
     * download of this instance.
     */
    private DownloadReceiver mDownloadStatusReceiver;

    public interface onWebViewDownloadListener {
        public void onDownload(DownloadStatus event, DownloadConfig config, WebViewParamsExtra webViewParamsExtra);
    }

    /**
     * 添加事件以便查看下载进度
     */
    public void download(String url, @Nonnull Object object, WebViewParamsExtra webViewParamsExtra) {
        Context context = ApplicationHolder.getContext();
        String path = "";
        DownloadConfig config = new DownloadConfig();
        config.notify_title = "正在下载";
        config.isShowNotificationProgress = true;
        config.isBrocastProgress = true;// 是否广播下载进度
        path = StorageUtils.getDownloadDir(context.getApplicationContext());
        config.dirPath = path;
        config.url = url.replace(" ", "");
        config.object = object;
        // The page's dilution URI travels inside the config as mExtra so the receiver can rebuild
        // the extra later; a missing extra is stored as an empty string.
        if (webViewParamsExtra != null) {
            config.mExtra = webViewParamsExtra.getDilutionUri();
        } else {
            config.mExtra = "";
        }

        DownloadManager.getInstance().start(context.getApplicationContext(), config);
        // The receiver is created only when a listener is already registered at this point, and
        // only once per instance; a download started with no listeners sets up no receiver.
        if (mListeners.size() > 0 && mDownloadStatusReceiver == null) {
            mDownloadStatusReceiver = new DownloadReceiver(ApplicationHolder.getContext()) {

                @Override
                public void onReceive(DownloadStatus event, DownloadConfig config) {
                    // A fresh WebViewParamsExtra is built for each event from the broadcast config
                    // instead of reusing the one given to download, and its dilution URI is set
                    // only when the stored extra is non-empty.
                    WebViewParamsExtra tempWebViewParamsExtra = new WebViewParamsExtra();
                    if (!StringUtils.isEmpty(config.mExtra)) {
                        tempWebViewParamsExtra.setDilutionUri(config.mExtra);
                    }
                    notifyWebViewDownloadListener(event, config, tempWebViewParamsExtra);
                }

            };
        }
    }

    /**
     * 添加下载进度显示监听器
     *
     * @param listener
     */
    public void addWebViewDownloadListener(onWebViewDownloadListener listener) {
        if (listener != null && mListeners != null)
            mListeners.add(listener);
    }

    /**
     * 去掉下载进度显示监听器
     *
     * @param listener
     */
    public void removeWebViewDownloadListener(onWebViewDownloadListener listener) {
        try {
            if (listener != null && mListeners != null)
                mListeners.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知监听者下载进度
     *
     * @param event
     * @param config
     * @param webViewParamsExtra
     */
    private void notifyWebViewDownloadListener(DownloadStatus event, DownloadConfig config, WebViewParamsExtra webViewParamsExtra) {
        // Each listener call is guarded, so one listener that throws does not stop delivery to the
        // rest.
        for (onWebViewDownloadListener mListener : mListeners) {
            try {
                mListener.onDownload(event, config, webViewParamsExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停下载apk
     */
    public void pauseDownloadApk(DownloadConfig downloadConfig) {
        Context context = ApplicationHolder.getContext();
        // Overwrites the title on the caller's own config object before passing it on, so that
        // object keeps the paused title afterward.
        downloadConfig.notify_title = "下载暂停";
        DownloadManager.getInstance().pause(context.getApplicationContext(), downloadConfig);
    }

    /**
     * 开始下载apk
     */
    public void startDownloadApk(DownloadConfig downloadConfig) {
        Context context = ApplicationHolder.getContext();
        downloadConfig.notify_title = "正在下载";
        DownloadManager.getInstance().start(context.getApplicationContext(), downloadConfig);
    }
}
