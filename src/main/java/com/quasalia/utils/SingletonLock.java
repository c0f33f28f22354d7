package com.quasalia.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lock object of the app's config singletons (they synchronize on this class), which also keeps
 * the last show time of each pushed config version.
 */
public class SingletonLock {
    private static SingletonLock instance;
    private final Map<Long, String> showTimes = new HashMap<>();

    public static synchronized SingletonLock getInstance() {
        if (instance == null) {
            instance = new SingletonLock();
        }
        return instance;
    }

    public synchronized void setShowTime(long version, String showTime) {
        showTimes.put(version, showTime);
    }

    public synchronized String getShowTime(long version) {
        return showTimes.get(version);
    }
}
