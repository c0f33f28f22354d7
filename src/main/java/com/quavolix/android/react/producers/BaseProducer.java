/*
 * Base for a chain of producers in which each step works toward a local bundle file, then either
 * hands off to mNextProducer or reports to a shared ProducerListener. Subclasses implement produce
 * and cancel. The helpers here register with the default EventBus at most once and pass a finish
 * or a failure to the listener when one is set.
 */
package com.quavolix.android.react.producers;

import de.greenrobot.event.EventBus;

/**
 * 生产者基类
 */
public abstract class BaseProducer {

    /**
     * Name of the bundle file inside a cache directory; subclasses join it to mCacheRootdir to
     * form mCache.
     */
    protected static final String mIndexFile = "index.android.bundle";
    protected BaseProducer mNextProducer = null;
    protected ProducerListener mProducerListener = null;
    protected String mCacheRootdir;
    protected String mCache;
    protected String mSource;

    public abstract void produce(Object object);

    public abstract void cancel();

    /**
     * 订阅事件总线
     */
    public void registerEventBus() {
        // The isRegistered check lets repeated calls pass without registering the same object
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 取消订阅事件
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public String getCacheRootDir() {
        return mCacheRootdir;
    }

    /**
     * Does nothing once mProducerListener is null, which is how subclass cancel methods stop late
     * results from reaching the caller.
     */
    public void onProduceFinish(String cache) {
        if (mProducerListener != null) {
            mProducerListener.onFinish(cache);
        }
    }

    /**
     * Reports the cache root directory rather than the bundle path, so the listener learns which
     * directory the failed attempt used.
     */
    public void onProduceException(Exception e) {
        e.printStackTrace();
        if (mProducerListener != null) {
            mProducerListener.onException(getCacheRootDir(), e);
        }
    }

    /**
     * 生产者监听
     */
    public interface ProducerListener {
        void onFinish(String cache);

        void onException(String cacheDir, Exception e);
    }
}
