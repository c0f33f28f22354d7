package com.oblatia.framework.core;

import android.app.Application;
import android.content.Context;

/**
 * Holds the process-wide Application. AppLauncher sets it from FrameworkApplication.attachBaseContext,
 * before any init module runs.
 */
public class ApplicationHolder {
    private static Application sApplication;
    private static Context sContext;

    public static void init(Application application) {
        sApplication = application;
        sContext = null;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The application context, or the Application itself while its base context is not attached yet.
     */
    public static Context getContext() {
        if (sContext == null && sApplication != null) {
            Context appContext = sApplication.getApplicationContext();
            if (appContext == null) {
                return sApplication;
            }
            sContext = appContext;
        }
        return sContext;
    }
}
