/*
 * Declares a string key-value store: put, replace, put-if-absent, remove, list lookups, length and
 * last-modified time.
 */
package com.oblatia.app.common.imanager;

import java.util.List;

public interface KeyValueStore {

    List<String> getAll();

    void remove(String key);

    void put(String key, String value);

    long length();

    List<String> getList(String key);

    boolean putIfAbsent(String key, String value);

    long lastModified();

    void replace(String key, String value);
}
