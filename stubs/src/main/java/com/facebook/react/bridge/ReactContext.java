// Stand-in for React Native (not served by any registry in the form this app uses): the context a React instance runs in.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the lifecycle and activity-event listeners of native modules and forwards host events to
 * them. No JS engine runs in this build: calls on JS modules are logged and dropped.
 */
public class ReactContext extends ContextWrapper {
    private static final String TAG = "ReactContext";
    private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> activityListeners = new CopyOnWriteArraySet<>();
    private final Map<Class<?>, Object> jsModules = new ConcurrentHashMap<>();
    private final Map<Class<?>, NativeModule> nativeModules = new ConcurrentHashMap<>();
    private WeakReference<Activity> currentActivity;
    private boolean resumed;

    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(final Class<T> moduleInterface) {
        Object module = jsModules.get(moduleInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                switch (method.getName()) {
                                    case "equals":
                                        return proxy == args[0];
                                    case "hashCode":
                                        return System.identityHashCode(proxy);
                                    default:
                                        return moduleInterface.getName() + "(no JS runtime)";
                                }
                            }
                            Log.d(TAG, "no JS runtime, dropped " + moduleInterface.getSimpleName() + "."
                                    + method.getName() + (args != null ? Arrays.toString(args) : "[]"));
                            return null;
                        }
                    });
            jsModules.put(moduleInterface, module);
        }
        return (T) module;
    }

    /** Registers a module of the instance's packages; JS reaches it through getNativeModule. */
    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getClass(), module);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return (T) nativeModules.get(moduleInterface);
    }

    public boolean hasActiveCatalystInstance() {
        return false;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
        if (resumed) {
            listener.onHostResume();
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityListeners.remove(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumed = true;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (activity != null) {
            currentActivity = new WeakReference<>(activity);
        }
        for (ActivityEventListener listener : activityListeners) {
            listener.onNewIntent(intent);
        }
    }
}
