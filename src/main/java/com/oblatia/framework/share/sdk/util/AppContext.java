package com.oblatia.framework.share.sdk.util;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * The application context the share sdk works with (set by ShareDispatcher and the channels,
 * else the app's).
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void set(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context get() {
        if (context == null) {
            set(ApplicationHolder.getContext());
        }
        return context;
    }

    public static Context getContext() {
        return get();
    }
}
