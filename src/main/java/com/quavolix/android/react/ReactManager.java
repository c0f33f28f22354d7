/*
 * Process-wide registry for React Native containers, kept as a lazily created singleton. It maps
 * view ids to ReactView objects and to ReactInstanceManager instances. It also keeps a per-manager
 * reference count, so callers can tell when no holder uses a manager any more. A static
 * Application is stored by init and returned by getApplication; the preloader and link manager
 * read it to find cache directories, so init must run before they are used. The class also holds
 * the debug flag and bundle name, forwards startReactApplication to a ReactAppHost, and emits
 * device events to JavaScript.
 */
package com.quavolix.android.react;

import android.app.Application;
import android.support.v4.util.LruCache;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.devsupport.DevLoadingViewController;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.quavolix.android.react.bundle.BundleConfig;
import com.quavolix.android.react.host.ReactAppHost;
import com.quavolix.android.react.view.ReactView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ReactNative容器管理器
 */
public class ReactManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ReactManager instance;
    private ConcurrentHashMap<String, ReactView> viewMap = new ConcurrentHashMap<>();
    private static Application application;
    /**
     * Entries hold only positive counts, because decrementRef removes an entry when it reaches
     * zero, so a missing manager means a count of zero.
     */
    private ConcurrentHashMap<ReactInstanceManager, Integer> managerRefCounts = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ReactInstanceManager> managerMap = new ConcurrentHashMap<>();
    /**
     * Holds at most 50 entries; once full, each put evicts the least recently used entry.
     */
    public LruCache<String, ReactInstanceManager> cache = new LruCache<>(50);
    private boolean debug = false;
    /**
     * Used as the bundle name until setBundleName replaces it.
     */
    private String bundleName = "index.android";

    private ReactManager() {
    }

    public void putManager(String viewId, ReactInstanceManager manager) {
        // ConcurrentHashMap rejects a null key or value with NullPointerException, which this
        // catch logs and swallows.
        try {
            managerMap.put(viewId, manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeManager(String viewId) {
        try {
            managerMap.remove(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReactInstanceManager getManager(String viewId) {
        // Returns null when no manager was registered for the id.
        return managerMap.get(viewId);
    }

    /**
     * 加一
     */
    public int incrementRef(ReactInstanceManager mReactInstanceManager) {
        // A missing entry counts as zero, so the first call stores 1 and returns 1; the method
        // returns 0 only when the map access throws, for example on a null manager.
        int refCount = 0;
        try {
            Integer count = managerRefCounts.get(mReactInstanceManager);
            if (count == null) {
                count = 0;
            }
            managerRefCounts.put(mReactInstanceManager, ++count);
            refCount = count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return refCount;
    }

    /**
     * 减一
     */
    public int decrementRef(ReactInstanceManager mReactInstanceManager) {
        int refCount = 0;
        try {
            // An unknown manager returns 0 without storing anything; a count of 2 is stored as 1
            // and returns 1, and a count of 1 removes the entry and returns 0, marking the last
            // reference as released.
            Integer count = managerRefCounts.get(mReactInstanceManager);
            if (count == null) {
                return refCount;
            }
            --count;
            if (count == 0) {
                managerRefCounts.remove(mReactInstanceManager);
            } else {
                managerRefCounts.put(mReactInstanceManager, count);
            }
            refCount = count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return refCount;
    }

    /**
     * 获取管理器实例
     */
    public static ReactManager getInstance() {
        if (ReactManager.instance == null) {
            ReactManager.instance = new ReactManager();
        }
        return ReactManager.instance;
    }

    /**
     * 加入对应的view
     */
    public void putView(String viewId, ReactView view) {
        try {
            // A null id or view throws inside the map and is only logged.
            viewMap.put(viewId, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从容器中移除
     */
    public void removeView(String viewId) {
        try {
            viewMap.remove(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对应的react view
     */
    public ReactView getView(String viewId) throws Exception {
        try {
            // Returns null rather than throwing when no view is registered for the id.
            return viewMap.get(viewId);
        } catch (Exception e) {
            throw new Exception("viewId:" + viewId + "would not be found");
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        // Stored statically, so every caller of getApplication sees the last Application passed
        // here.
        ReactManager.application = application;
        // Turns off React Native's development loading overlay for the whole process.
        DevLoadingViewController.setDevLoadingEnabled(false);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Does nothing if the host, the view or the bundle config is null.
     */
    public void startReactApplication(ReactAppHost mReactNativeHost, ReactView view, BundleConfig bundleConfig) {
        if (mReactNativeHost != null) {
            if (bundleConfig != null) {
                if (view != null) {
                    mReactNativeHost.startReactApplication(view, bundleConfig);
                }
            }
        }
    }

    @Deprecated
    public void sendEvent(ReactContext reactContext, String event, WritableNativeMap params) {
        // Delivers the event to JavaScript listeners subscribed to that name; with a null context
        // nothing is sent.
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(event, params);
        }
    }

    @Deprecated
    public void sendEvent(ReactContext reactContext, String event, Object s) {
        if (reactContext != null) {
            // The single value is wrapped in a one-element array, so JavaScript receives an array
            // argument.
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(event, Arguments.fromJavaArgs(new Object[]{s}));
        }
    }

    @SuppressWarnings("all")
    private final ReactInstanceManager createContext(ReactInstanceManager mReactInstanceManager) {
        if(mReactInstanceManager != null) {
            // Context creation starts only once; later calls return the same manager unchanged,
            // and a null manager is passed straight through.
            if (!mReactInstanceManager.hasStartedCreatingInitialContext()) {
                mReactInstanceManager.createReactContextInBackground();
            }
        }
        return mReactInstanceManager;
    }
}
