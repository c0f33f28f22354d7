/*
 * Keeps one process-wide LruCache of decoded animation drawables keyed by string, reached through
 * getInstance. getDrawable and putDrawable ignore empty keys, and the DrawableLruCache subclass
 * releases drawables as they fall out of the cache.
 */
package com.library.util.glide;

import android.support.rastermill.FrameSequenceDrawable;
import android.util.LruCache;

import com.library.util.StringHelper;

/**
 * LRU cache of up to 10 FrameSequenceDrawables; evicted drawables are destroyed.
 */
public class FrameDrawableCache {


    private static volatile FrameDrawableCache instance;

    private LruCache<String, FrameSequenceDrawable> cache;


    private FrameDrawableCache() {
        // LruCache counts entries here because sizeOf is not overridden, so the limit of 10 means
        // ten drawables regardless of their pixel size.
        cache = new DrawableLruCache(10);
    }

    public static FrameDrawableCache getInstance() {
        // Double-checked locking: the volatile field lets the second null check, inside the lock,
        // see an instance that another thread has finished building.
        if (null == instance) {
            synchronized (FrameDrawableCache.class) {
                if (null == instance) {
                    instance = new FrameDrawableCache();
                }

            }
        }
        return instance;
    }

    public FrameSequenceDrawable getDrawable(String cacheKey) {
        return StringHelper.isNotEmpty(cacheKey) ? cache.get(cacheKey) : null;
    }

    public void putDrawable(String cacheKey, FrameSequenceDrawable drawable) {
        if (StringHelper.isNotEmpty(cacheKey)) {
            cache.put(cacheKey, drawable);
        }
    }

    public class DrawableLruCache extends LruCache<String, FrameSequenceDrawable> {
        public DrawableLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, FrameSequenceDrawable oldValue, FrameSequenceDrawable newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Only evictions destroy the drawable; one replaced by put under the same key or
            // removed explicitly is left alive for whoever still holds it.
            if (evicted) {
                if (null != oldValue && !oldValue.isDestroyed()) {
                    oldValue.destroy();
                }
            }
        }
    }
}
