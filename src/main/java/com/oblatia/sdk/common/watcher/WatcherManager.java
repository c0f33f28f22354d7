package com.oblatia.sdk.common.watcher;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the activity watchers by key (in the order added) and hands every activity lifecycle
 * callback of BaseActivity to each of them as an ActivityRecord.
 */
public class WatcherManager {

    private static final String TAG = "WatcherManager";

    private static volatile WatcherManager instance;

    private final Map<String, Watcher> watchers = new LinkedHashMap<String, Watcher>();

    public static WatcherManager getInstance() {
        if (instance == null) {
            synchronized (WatcherManager.class) {
                if (instance == null) {
                    instance = new WatcherManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds (or replaces) the watcher under key. A null watcher is ignored.
     */
    public WatcherManager addWatcher(String key, Watcher watcher) {
        if (key != null && watcher != null) {
            synchronized (watchers) {
                watchers.put(key, watcher);
            }
        }
        return this;
    }

    /**
     * Adds a watcher given by class name, made with its no-argument constructor. A class that is
     * not in the app (or not a Watcher) is skipped with a log line.
     */
    public WatcherManager addWatcher(String key, String className) {
        try {
            Object object = Class.forName(className).newInstance();
            if (object instanceof Watcher) {
                addWatcher(key, (Watcher) object);
            } else {
                Log.w(TAG, className + " is not a Watcher");
            }
        } catch (Throwable e) {
            Log.w(TAG, "cannot add watcher " + key + ": " + className + " (" + e + ")");
        }
        return this;
    }

    public Watcher getWatcher(String key) {
        synchronized (watchers) {
            return watchers.get(key);
        }
    }

    public Watcher removeWatcher(String key) {
        synchronized (watchers) {
            return watchers.remove(key);
        }
    }

    public void onCreate(Object[] args) {
        dispatch("onCreate", args);
    }

    public void onStart(Object[] args) {
        dispatch("onStart", args);
    }

    public void onResume(Object[] args) {
        dispatch("onResume", args);
    }

    public void onPause(Object[] args) {
        dispatch("onPause", args);
    }

    public void onStop(Object[] args) {
        dispatch("onStop", args);
    }

    public void onDestroy(Object[] args) {
        dispatch("onDestroy", args);
    }

    public void onFinish(Object[] args) {
        dispatch("onFinish", args);
    }

    public void onRestart(Object[] args) {
        dispatch("onRestart", args);
    }

    public void onWindowFocusChanged(Object[] args) {
        dispatch("onWindowFocusChanged", args);
    }

    /**
     * Calls the callback on each watcher that watches it. A watcher that throws is logged and
     * the others are still called.
     */
    private void dispatch(String methodName, Object[] args) {
        List<Watcher> list;
        synchronized (watchers) {
            list = new ArrayList<Watcher>(watchers.values());
        }
        ActivityRecord record = new ActivityRecord(methodName, args);
        for (Watcher watcher : list) {
            Method method = watcher.getAllWatchedMethod().get(methodName);
            if (method == null) {
                continue;
            }
            try {
                method.invoke(watcher, record);
            } catch (InvocationTargetException e) {
                Log.e(TAG, methodName + " failed in " + watcher.getClass().getName(), e.getCause());
            } catch (Exception e) {
                Log.e(TAG, methodName + " failed in " + watcher.getClass().getName(), e);
            }
        }
    }
}
