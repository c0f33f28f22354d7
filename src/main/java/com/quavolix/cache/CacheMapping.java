/*
 * Package-private holder for a concurrent map of cache entries keyed by string; the map stays null
 * until setObjs is called.
 */
package com.quavolix.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存映射
 */
public class CacheMapping {

    /**
     * 缓存对象
     */
    private ConcurrentHashMap<String, CacheData> objs;

    CacheMapping() {
    }

    public ConcurrentHashMap<String, CacheData> getObjs() {
        return objs;
    }

    public void setObjs(ConcurrentHashMap<String, CacheData> objs) {
        this.objs = objs;
    }
}
