package com.oblatia.sdk.common.http.volley;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache held in memory, keeping at most a fixed number of entries (least recently used go first).
 */
public class MemoryCache implements Cache {
    private final int maxEntries;
    private final Map<String, Entry> entries;

    public MemoryCache(int maxEntries) {
        this.maxEntries = maxEntries;
        this.entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
                return size() > MemoryCache.this.maxEntries;
            }
        };
    }

    @Override
    public synchronized Entry get(String key) {
        return entries.get(key);
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        entries.put(key, entry);
    }

    @Override
    public void initialize() {
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry entry = entries.get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
        }
    }

    @Override
    public synchronized void remove(String key) {
        entries.remove(key);
    }

    @Override
    public synchronized void clear() {
        entries.clear();
    }
}
