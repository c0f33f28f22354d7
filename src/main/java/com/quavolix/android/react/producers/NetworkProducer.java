/*
 * Second step: downloads the source URL into the cache root directory through the download
 * manager, then hands the downloaded file to a ZipProducer built with the same paths and listener.
 * Completion arrives later through a DownloadReceiver that filters broadcasts by URL, so producers
 * for different sources do not take each other's results. A cancelled flag is checked before
 * either outcome is acted on.
 */
package com.quavolix.android.react.producers;

import com.quavolix.android.react.ReactManager;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

public class NetworkProducer extends BaseProducer {

    private final static String TAG = "NetworkProducer";
    /**
     * 监听下载状态
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver(ApplicationHolder.getContext()) {
        @Override
        public void onReceive(DownloadStatus downloadStatus,
                              DownloadConfig downloadConfig) {
            // The config URL is compared with mSource, which DiskProducer has already stripped of
            // its query string, so this matches only downloads started with that same stripped
            // URL, as produce does.
            if (StringUtils2.isEqual(downloadConfig.url, mSource)) {// 判断是不是自己要监听的下载
                // Only the complete and fail states are handled; progress and any other status
                // pass through with no effect.
                if (downloadStatus.value() == DownloadStatus.DOWNLOAD_COMPLETE.value()) {// 成功
                    if (!cancelled) {
                        // Passes the downloaded File to the ZipProducer, whose produce casts its
                        // argument to File.
                        mNextProducer.produce(downloadConfig.file);
                    }
                } else if (downloadStatus.value() == DownloadStatus.DOWNLOAD_FAIL.value()) {// 失败
                    if (!cancelled) {
                        onProduceException(new Exception("React 下载失败"));
                    }
                }
            }
        }
    };

    private boolean cancelled = false;

    public NetworkProducer(String cacheRootdir, String source, String cache, ProducerListener listener) {
        mNextProducer = new ZipProducer(cacheRootdir, source, cache, listener);
        mSource = source;
        mCacheRootdir = cacheRootdir;
        mProducerListener = listener;
        mCache = cache;
    }

    @Override
    public void produce(Object o) {
        Logger.log(TAG, "开始下载RN文件" + mSource + ",to" + mCacheRootdir);
        DownloadConfig config = new DownloadConfig();
        config.isBrocastProgress = true;
        config.dirPath = mCacheRootdir;
        // Creates the cache root directory if it is missing, before the download is configured to
        // write into it.
        File file = new File(config.dirPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        }
        config.url = mSource;

        // Starts the download through the manager singleton and returns at once; the outcome comes
        // back through downloadReceiver.
        DownloadManager.getInstance().start(ReactManager.getInstance().getApplication(), config);
    }

    @Override
    public void cancel() {
        // Unregisters the receiver and sets cancelled before cancelling the unzip step, so no
        // later broadcast moves the chain forward.
        downloadReceiver.unregister();
        cancelled = true;
        mNextProducer.cancel();
        mProducerListener = null;
    }
}
