// Stand-in for React Native (not served by any registry in the form this app uses): owner of one React instance and its context.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Creates the React context on request, with the native modules of the packages added to it, and
 * forwards the host activity's lifecycle, results and intents to it. The JS bundle is only kept by
 * its path: no JS engine runs in this build.
 */
public class ReactInstanceManager {
    private final Context applicationContext;
    private volatile ReactApplicationContext currentContext;
    private volatile boolean startedCreating;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private Activity currentActivity;
    private final java.util.List<ReactPackage> packages = new java.util.ArrayList<>();
    private String jsBundleFile;

    public ReactInstanceManager(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
    }

    /** The bundle file the instance runs ("assets://NAME" for an asset). */
    public void setJSBundleFile(String jsBundleFile) {
        this.jsBundleFile = jsBundleFile;
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreating;
    }

    public void createReactContextInBackground() {
        if (startedCreating) {
            return;
        }
        startedCreating = true;
        currentContext = new ReactApplicationContext(applicationContext);
        for (ReactPackage reactPackage : packages) {
            for (com.facebook.react.bridge.NativeModule module : reactPackage.createNativeModules(currentContext)) {
                currentContext.addNativeModule(module);
            }
        }
        if (currentActivity != null) {
            currentContext.onHostResume(currentActivity);
        }
    }

    public void recreateReactContextInBackground() {
        startedCreating = false;
        createReactContextInBackground();
    }

    public ReactContext getCurrentReactContext() {
        return currentContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        if (currentContext != null) {
            currentContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        if (currentContext != null) {
            currentContext.onHostPause();
        }
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            onHostPause();
        }
    }

    public void onHostDestroy() {
        if (currentContext != null) {
            currentContext.onHostDestroy();
        }
        currentActivity = null;
        backBtnHandler = null;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            onHostDestroy();
        }
    }

    /** With no JS to handle it, back goes straight to the host's default handling. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentContext != null) {
            currentContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (currentContext != null) {
            currentContext.onNewIntent(currentActivity, intent);
        }
    }

    public void destroy() {
        onHostDestroy();
        currentContext = null;
        startedCreating = false;
    }
}
