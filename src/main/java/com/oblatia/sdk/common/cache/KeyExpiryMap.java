/*
 * Maps keys to absolute expiry times in epoch milliseconds, and an entry counts as present only
 * while the current time is before its stored value. Expired entries are removed lazily, when
 * containsKey or get looks at them.
 */
package com.oblatia.sdk.common.cache;

import java.util.concurrent.ConcurrentHashMap;

public class KeyExpiryMap<K, V> extends ConcurrentHashMap<K, Long> {

/**
 * 序列化ID
 */
private static final long serialVersionUID = 1L;

/**
 * 默认并发级别
 */
private static final int DEFAULT_CONCURRENCY_LEVEL = 16;

public KeyExpiryMap(int initialCapacity, float loadFactor, int concurrencyLevel) {
    super(initialCapacity, loadFactor, concurrencyLevel);
}

public KeyExpiryMap(int initialCapacity, float loadFactor) {
    this(initialCapacity, loadFactor, DEFAULT_CONCURRENCY_LEVEL);
}

public KeyExpiryMap(int initialCapacity) {
    super(initialCapacity);
}

public KeyExpiryMap() {
    super();
}

@Override
public synchronized Long get(Object key) {
    if (containsKey(key)) {
        return super.get(key);
    } else {
        return null;
    }
}

@Override
public synchronized Long put(K key, Long value) {
    if (containsKey(key)) {
        remove(key);
    }
    return super.put(key, value);
}

@Override
public synchronized boolean containsKey(Object key) {
    // A missing key and an expired time both report absent. For example, a key put with now+5000
    // is found for five seconds; after that, the next check removes it and returns false.
    Long duration = super.get(key);
    if (duration == null || System.currentTimeMillis() >= duration)
        // if the duration has been specified and is >= val then time out
    {
        remove(key);
        return false;
    } else {
        return true;
    }
}

@Override
public synchronized Long remove(Object key) {
    return super.remove(key);
}

@Override
public synchronized void clear() {
    super.clear();
}

}
