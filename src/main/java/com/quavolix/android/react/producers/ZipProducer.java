/*
 * Last step: unzips the downloaded archive into the cache root directory. It then waits for a
 * BundleUnzipEvent on the main thread and reports either the bundle path or a failure. It
 * registers itself on EventBus in the constructor, so each instance keeps receiving unzip events
 * until cancel unregisters it.
 */
package com.quavolix.android.react.producers;

import com.quavolix.android.react.unzip.BundleUnzipEvent;
import com.quavolix.android.react.unzip.ReactBundleUnzipper;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

public class ZipProducer extends BaseProducer {

    protected boolean cancelled = false;

    public ZipProducer(String cacheRootdir, String source, String cache, ProducerListener listener) {
        registerEventBus();
        mSource = source;
        mCacheRootdir = cacheRootdir;
        mProducerListener = listener;
        mCache = cache;
    }

    @Override
    public void produce(Object e) {
        String from = mSource;
        String to = mCacheRootdir;
        Logger.log("React Zip:", "正在解压:" + from + ",to" + to);
        // The argument must be the downloaded File; any other type throws ClassCastException.
        File file = (File) e;
        ReactBundleUnzipper.getInstance().unzip(from, file, to);
    }

    public void onEventMainThread(BundleUnzipEvent event) {
        // Each event carries the source it belongs to, and events for other sources are ignored.
        if (StringUtils2.isEqual(mSource, event.source)) {// 防止其他地方的解压监听事件传递过来
            File bundleFile = new File(mCache);
            // Success needs both the event flag and the expected bundle file on disk, so an
            // archive that does not produce index.android.bundle directly in the cache root counts
            // as a failure.
            if (event.success && bundleFile.exists()) {
                onProduceFinish(mCache);
            } else {
                onProduceException(new Exception("React 解压失败:" + mSource + ",to:" + mCache));
            }
        }
    }

    @Override
    public void cancel() {
        unregisterEventBus();
        cancelled = true;
        mProducerListener = null;
    }
}
