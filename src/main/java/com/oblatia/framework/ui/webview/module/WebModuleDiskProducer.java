/*
 * Acts as the disk step of a producer chain for a web module. If the module directory already has
 * a config.json, it reports that file's path as finished. If not, it passes the request on to a
 * NetworkProducer built with the same directory, source, cache path and listener.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;

import com.quavolix.android.react.producers.BaseProducer;
import com.quavolix.android.react.producers.NetworkProducer;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

/**
 * Webmodule 磁盘生产类
 *
 */
public class WebModuleDiskProducer extends BaseProducer {

    private static final String TAG = "DiskProducer";
    protected static final String mConfigFile = "config.json";
    private boolean mCancel = false;

    public WebModuleDiskProducer(Context context, String moduleName, String source, ProducerListener listener) {
        // Any failure while building the producer goes to onProduceException instead of being
        // thrown to the caller.
        try {
            // 删除？后的内容，取模块内容
            if (StringUtils2.contains(source, "?")) {
                this.mSource = source.split("\\?")[0];
            } else {
                this.mSource = source;
            }

            this.mProducerListener = listener;
            this.mCacheRootdir = WebModuleUtils.getInstance().getWebModuleDir(context, moduleName);
            this.mCache = getCache(mCacheRootdir);
            mNextProducer = new NetworkProducer(mCacheRootdir, mSource, mCache, mProducerListener);
        } catch (Exception e) {
            onProduceException(e);
        }
    }

    @Override
    public void produce(Object model) {
        Logger.log(TAG, "判断本地缓存是否存在WebModule:" + mSource + "," + mCache);
        // 本地文件不存在调用网络
        File cacheFile = new File(mCache);

        if (!cacheFile.exists()) {
            Logger.log(TAG, "执行WebModule下载Producer");
            mNextProducer.produce(model);
        } else {
            Logger.log(TAG, "本地存在" + mSource);
            if (!mCancel)
                onProduceFinish(mCache);
        }
    }

    @Override
    public void cancel() {
        // Cancelling passes down to the network step and drops the listener.
        mNextProducer.cancel();
        mProducerListener = null;
    }

    private String getCache(String rootpath) {
        String cacheFileName = mConfigFile;
        // Gives the root path, a separator, then "config.json".
        return StringUtils2.concat(rootpath, File.separator, cacheFileName);
    }
}
