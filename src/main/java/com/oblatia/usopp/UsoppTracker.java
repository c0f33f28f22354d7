package com.oblatia.usopp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activity lifecycle state the framework watchers report: the activities alive, the
 * one in front and whether the app is in the foreground.
 */
public class UsoppTracker {

    private static volatile UsoppTracker sInstance;

    private final List<String> aliveActivities = new ArrayList<>();
    private String resumedActivity;
    private boolean foreground;

    private UsoppTracker() {
    }

    public static UsoppTracker getInstance() {
        if (sInstance == null) {
            synchronized (UsoppTracker.class) {
                if (sInstance == null) {
                    sInstance = new UsoppTracker();
                }
            }
        }
        return sInstance;
    }

    public synchronized void fireActivityCreate(String activityName) {
        aliveActivities.add(activityName);
    }

    public synchronized void fireActivityResumed(String activityName) {
        resumedActivity = activityName;
    }

    public synchronized void fireActivityPaused(String activityName) {
        if (activityName != null && activityName.equals(resumedActivity)) {
            resumedActivity = null;
        }
    }

    public synchronized void fireActivityDestroyed(String activityName) {
        aliveActivities.remove(activityName);
    }

    public synchronized void onForeground() {
        foreground = true;
    }

    public synchronized void onBackground() {
        foreground = false;
    }

    public synchronized boolean isForeground() {
        return foreground;
    }

    public synchronized String getResumedActivity() {
        return resumedActivity;
    }

    public synchronized List<String> getAliveActivities() {
        return new ArrayList<>(aliveActivities);
    }
}
