/*
 * Keeps a list of soft references to activities in the order they were created, filled by
 * lifecycle callbacks registered on the Application, and uses the same callbacks to drive
 * GifManager. Resume starts an activity's gifs, pause stops them, and destroy drops the activity's
 * entry and clears its gifs. getTopActivity reads the newest entry, and findActivityForView
 * searches from newest to oldest. registerLifecycle must be called with an Application context, or
 * the list never fills.
 */
package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity跟踪帮助类
 */
public class ActivityTracker {
    /**
     * Lazily created singleton; getInstance synchronizes on the class so concurrent first calls
     * share one tracker.
     */
    private static ActivityTracker instance;

    /**
     * Entries are in creation order, so the last entry is the newest activity. A cleared soft
     * reference stays in the list and then returns null from get().
     */
    private List<SoftReference<Activity>> activityRefs = new ArrayList<>();

    public static synchronized ActivityTracker getInstance() {
        if (instance == null)
            instance = new ActivityTracker();
        return instance;
    }

    public void registerLifecycle(Context context) {
        // Any other context, such as an Activity, is ignored without error: no callbacks are
        // registered, the list stays empty and the GifManager hooks below never run.
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    try {
                        SoftReference<Activity> ref = new SoftReference<>(activity);
                        activityRefs.add(ref);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    GifManager.getInstance().startGifs(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    GifManager.getInstance().stopGifs(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // 移除已记录的引用，并交给 GifManager 清理
                    try {
                        for (SoftReference<Activity> ref : activityRefs) {
                            // Matches by hashCode, not identity. Entries whose activity was
                            // already garbage collected fail the null check and are skipped, not
                            // removed.
                            if (ref.get() != null && ref.get().hashCode() == activity.hashCode()) {
                                // Removing inside the for-each loop works only because of the
                                // immediate break; going on with the loop after remove would
                                // throw ConcurrentModificationException.
                                activityRefs.remove(ref);
                                break;
                            }
                        }
                        // The GifManager cleanup runs for every destroyed activity.
                        GifManager.getInstance().removeActivityGifs(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns the most recently created activity still in the list, not the most recently resumed
     * one. Returns null when the list is empty or when that newest reference has been cleared.
     */
    public Activity getTopActivity() {
        try {
            if (activityRefs == null || activityRefs.size() == 0)
                return null;
            return activityRefs.get(activityRefs.size() - 1).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Activity findActivityForView(View view) {
        if (view != null) {
            for (int i = activityRefs.size() - 1; i >= 0; i--) {
                Activity activity = activityRefs.get(i).get();
                // Looks up the view's id in each activity, newest first, so an id shared by two
                // activities resolves to the newer one. If no activity matches, it falls back to
                // getTopActivity. A null view returns null.
                if (activity != null && activity.findViewById(view.getId()) != null)
                    return activity;
            }
            return getTopActivity();
        }
        return null;
    }
}
