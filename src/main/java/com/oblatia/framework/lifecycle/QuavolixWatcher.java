/*
 * A single process-wide object registers one ActivityLifecycleCallbacks with the Application and
 * forwards each callback to a list of watchers in the order they were added. init must run first:
 * it registers the forwarder and creates the page, front/back and fragment watchers. It then adds
 * the front/back watcher before the page watcher, so AppFrontBackWatcher sees each event before
 * ActivityWatcher does. Watchers can be added or removed only after init, and adding is refused
 * off the main thread.
 */
package com.oblatia.framework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将Activity生命周期回调分发给已注册的监听器
 */
public class QuavolixWatcher {

    private final static String TAG = "QuavolixWatcher";
    /**
     * Set once by init; until then addWatcher and removeWatcher always return false.
     */
    private boolean initialized = false;

    private static QuavolixWatcher instance;
    /**
     * Copy-on-write, so a watcher may add or remove watchers during a dispatch loop; the running
     * loop keeps iterating the snapshot it started with.
     */
    private List<ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<ActivityLifecycleCallbacks>();

    /**
     * Creates the single instance lazily on the first call; the method-level lock already
     * serialises callers.
     */
    public static synchronized QuavolixWatcher getInstance() {
        if (instance == null) {
            synchronized (QuavolixWatcher.class) {
                if (instance == null) {
                    instance = new QuavolixWatcher();
                }
            }
        }
        return instance;
    }

    public ActivityWatcher getPageWatcher() {
        // Null until init has run, and the same holds for the other two watcher getters.
        return pageWatcher;
    }

    /**
     * @return 检测立即和后台切换
     */
    public AppFrontBackWatcher getFrontBackWatcher() {
        return frontBackWatcher;
    }

    public FragmentWatcher getSessionWatcher() {
        return sessionWatcher;
    }


    private ActivityWatcher pageWatcher;
    private AppFrontBackWatcher frontBackWatcher;
    private FragmentWatcher sessionWatcher;

    /**
     * Returns true only on the main thread, after init, for a non-null callback that is not yet
     * registered. On another thread it logs an error and shows a toast only when ConfigManager
     * reports a test environment.
     */
    public boolean addWatcher(ActivityLifecycleCallbacks callback) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Log.e(TAG, "禁止在线程调用addWatcher");
            if (ApplicationHolder.getContext() != null && ConfigManager.getInstance(ApplicationHolder.getContext()).isTestEnv()) {
                Toast.makeText(ApplicationHolder.getContext(), "禁止在线程调用addWatcher", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (callback != null && initialized && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
            return true;
        }
        return false;
    }

    public boolean removeWatcher(ActivityLifecycleCallbacks callback) {
        // Same conditions as addWatcher except there is no thread check; returns true only if the
        // callback was registered.
        if (callback != null && initialized && this.callbacks.contains(callback)) {
            this.callbacks.remove(callback);
            return true;
        }
        return false;
    }

    public void init(Application application) {
        // Later calls return at once, so the forwarder is registered with the Application only
        // once.
        if (initialized) {
            return;
        }
        initialized = true;
        // Each override wraps its whole dispatch in try/catch, so an exception from one watcher is
        // printed and the watchers after it miss that event.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    dispatchCreated(activity, savedInstanceState);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {
                try {
                    dispatchStarted(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    dispatchResumed(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    dispatchPaused(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
                try {
                    dispatchStopped(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                try {
                    dispatchSaveInstanceState(activity, outState);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    dispatchDestroyed(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        // Watchers are created only after initialized is set, because addWatcher requires it. If
        // init runs off the main thread, both addWatcher calls return false and neither watcher
        // gets events.
        pageWatcher = new ActivityWatcher();
        frontBackWatcher = new AppFrontBackWatcher();
        sessionWatcher = new FragmentWatcher();
        // Registration order sets dispatch order: front/back first, then the page watcher that it
        // queries for the top page name.
        this.addWatcher(frontBackWatcher);
        this.addWatcher(pageWatcher);
    }


    /**
     * Times each watcher's create callback in milliseconds and logs the cost with the watcher's
     * class name; dispatchResumed does the same for resume.
     */
    private void dispatchCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            long start = System.currentTimeMillis();
            callback.onActivityCreated(activity, savedInstanceState);
            long cost = System.currentTimeMillis() - start;
            Logger.log(TAG, "onActivityCreatedThis Cost:" + cost + " ms ==>" + callback.getClass().getName());
        }
    }

    /**
     * Started, paused, stopped, save-state and destroyed are forwarded in list order without
     * timing.
     */
    private void dispatchStarted(Activity activity) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    private void dispatchResumed(Activity activity) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            long start = System.currentTimeMillis();
            callback.onActivityResumed(activity);
            long cost = System.currentTimeMillis() - start;
            Logger.log(TAG, "onActivityResumedThis Cost:" + cost + " ms ==>" + callback.getClass().getName());
        }
    }

    private void dispatchPaused(Activity activity) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    private void dispatchStopped(Activity activity) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            callback.onActivityStopped(activity);
        }
    }

    private void dispatchSaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    private void dispatchDestroyed(Activity activity) {
        for (ActivityLifecycleCallbacks callback : this.callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }

}
