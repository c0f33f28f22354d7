/*
 * First step of the chain: it looks for a cached bundle file and, if none exists, passes the work
 * to a NetworkProducer built over the same paths. The constructor removes any query string from
 * the source and uses external cache storage, falling back to internal cache. From that it derives
 * the per-source directory and the bundle path inside it.
 */
package com.quavolix.android.react.producers;

import android.content.Context;

import com.quavolix.android.react.utils.CacheKeyUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

public class DiskProducer extends BaseProducer {

    private final static String TAG = "DiskProducer";
    private boolean cancelled = false;

    public DiskProducer(Context context, String source, ProducerListener listener) {
        try {
            // Example: a source ending in "?v=2" keeps only the text before the first "?", so
            // query variants of one address share a cache directory.
            if (StringUtils2.contains(source, "?")) {
                mSource = source.split("\\?")[0];
            } else {
                mSource = source;
            }
            mProducerListener = listener;
            File cacheDir = context.getExternalCacheDir() != null ? context
                    .getExternalCacheDir()
                    : context.getCacheDir();
            mCacheRootdir = CacheKeyUtils.buildCacheDir(cacheDir.getAbsolutePath(), mSource);
            mCache = getBundlePath(mCacheRootdir);
            mNextProducer = new NetworkProducer(mCacheRootdir, mSource, mCache, mProducerListener);
        } catch (Exception e) {
            // Constructor errors are reported through the listener if it was already assigned; any
            // field assigned after the failing step stays null.
            onProduceException(e);
        }
    }

    @Override
    public void produce(Object e) {
        Logger.log(TAG, "判断本地缓存是否存在RN:" + mSource + "," + mCache);
        // Only the file's existence is checked, not its content; a present file is returned
        // without any network call.
        if (!new File(mCache).exists()) {
            Logger.log(TAG, "执行RN下载Producer");
            mNextProducer.produce(e);
        } else {
            Logger.log(TAG, "本地存在" + mSource);
            if (!cancelled) {
                onProduceFinish(mCache);
            }
        }
    }

    @Override
    public void cancel() {
        // Cancels the downstream producers before dropping the listener, so neither a download
        // result nor an unzip result reaches it.
        mNextProducer.cancel();
        mProducerListener = null;
    }

    private String getBundlePath(String directory) {
        return StringUtils2.concat(new Object[]{directory, File.separator, mIndexFile});
    }

}
