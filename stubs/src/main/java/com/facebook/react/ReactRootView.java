// Stand-in for React Native (not served by any registry in the form this app uses): the view a React application is mounted in.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the instance manager and the mounted module's name and props; renders nothing itself. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        reactInstanceManager = manager;
        jsModuleName = moduleName;
        appProperties = initialProperties;
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }

    public void unmountReactApplication() {
        removeAllViews();
        reactInstanceManager = null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    public void setAppProperties(Bundle appProperties) {
        this.appProperties = appProperties;
    }
}
