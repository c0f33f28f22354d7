package com.oblatia.sdk.common.watcher;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the activity lifecycle watchers registered in WatcherManager. Every callback does
 * nothing here; WatcherManager only calls the callbacks a subclass overrides
 * (see getAllWatchedMethod).
 */
public class Watcher {

    static final String[] LIFECYCLE_METHODS = {"onCreate", "onStart", "onResume", "onPause", "onStop",
            "onDestroy", "onFinish", "onRestart", "onWindowFocusChanged"};

    private Map<String, Method> watchedMethods;

    public void onCreate(ActivityRecord record) {
    }

    public void onStart(ActivityRecord record) {
    }

    public void onResume(ActivityRecord record) {
    }

    public void onPause(ActivityRecord record) {
    }

    public void onStop(ActivityRecord record) {
    }

    public void onDestroy(ActivityRecord record) {
    }

    public void onFinish(ActivityRecord record) {
    }

    public void onRestart(ActivityRecord record) {
    }

    public void onWindowFocusChanged(ActivityRecord record) {
    }

    /**
     * The lifecycle callbacks (name -> method) that this watcher's class or one of its
     * superclasses below Watcher overrides. Worked out once and kept.
     */
    public Map<String, Method> getAllWatchedMethod() {
        if (watchedMethods == null) {
            Map<String, Method> map = new HashMap<String, Method>();
            for (String name : LIFECYCLE_METHODS) {
                try {
                    Method method = getClass().getMethod(name, ActivityRecord.class);
                    if (method.getDeclaringClass() != Watcher.class && Modifier.isPublic(method.getModifiers())) {
                        try {
                            method.setAccessible(true);
                        } catch (RuntimeException e) {
                            // left as it is; public methods of public classes need no access
                        }
                        map.put(name, method);
                    }
                } catch (NoSuchMethodException e) {
                    // every name is declared on Watcher
                }
            }
            watchedMethods = map;
        }
        return watchedMethods;
    }

    /**
     * The activity of the record: slot 0 of its args, a (weak) reference to the activity or the
     * activity itself. Null when it is gone or not an activity.
     */
    public Activity getActivity(ActivityRecord record) {
        if (record == null || record.getArgs() == null || record.getArgs().length == 0) {
            return null;
        }
        Object first = record.getArgs()[0];
        if (first instanceof Reference) {
            first = ((Reference<?>) first).get();
        }
        return first instanceof Activity ? (Activity) first : null;
    }
}
