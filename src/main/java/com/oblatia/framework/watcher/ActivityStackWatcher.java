package com.oblatia.framework.watcher;

import android.app.Activity;

import com.oblatia.sdk.common.watcher.ActivityRecord;
import com.oblatia.sdk.common.watcher.Watcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the stack of live activities (registered as "activity-stack") and which activity is in
 * front. fragmentMap holds, per activity simple name, the name of its visible fragment (null when none shows).
 */
public class ActivityStackWatcher extends Watcher {
    public static final Map<String, String> fragmentMap = Collections.synchronizedMap(new HashMap<>());

    private final List<WeakReference<Activity>> mStack = new ArrayList<>();
    private WeakReference<Activity> mCurrentActivity;

    @Override
    public void onCreate(ActivityRecord record) {
        super.onCreate(record);
        Activity activity = getActivity(record);
        if (activity != null) {
            synchronized (mStack) {
                mStack.add(new WeakReference<>(activity));
            }
            mCurrentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onResume(ActivityRecord record) {
        super.onResume(record);
        Activity activity = getActivity(record);
        if (activity != null) {
            mCurrentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onDestroy(ActivityRecord record) {
        super.onDestroy(record);
        Activity activity = getActivity(record);
        synchronized (mStack) {
            Iterator<WeakReference<Activity>> it = mStack.iterator();
            while (it.hasNext()) {
                Activity item = it.next().get();
                if (item == null || item == activity) {
                    it.remove();
                }
            }
        }
        if (activity != null) {
            fragmentMap.remove(activity.getClass().getSimpleName());
            if (mCurrentActivity != null && mCurrentActivity.get() == activity) {
                Activity top = getTopActivity();
                mCurrentActivity = top == null ? null : new WeakReference<>(top);
            }
        }
    }

    /**
     * The activity last resumed (or created), weakly held; null before any.
     */
    public WeakReference<Activity> getmCurrentActivity() {
        return mCurrentActivity;
    }

    public Activity getTopActivity() {
        synchronized (mStack) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Activity activity = mStack.get(i).get();
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The live activities, oldest first.
     */
    public List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        synchronized (mStack) {
            for (WeakReference<Activity> ref : mStack) {
                Activity activity = ref.get();
                if (activity != null) {
                    list.add(activity);
                }
            }
        }
        return list;
    }

    public String getActivitySimpleName(ActivityRecord record) {
        Activity activity = getActivity(record);
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
