package com.oblatia.framework.ui.init.debug;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.config.ConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The debug tool's record of requests: method, url, status and time of the last 100 requests,
 * kept in memory and logged. On only in debug builds with the debug tool switched on.
 */
public class DebugInterceptor implements Interceptor {
    private static final String TAG = "DebugInterceptor";
    private static final String PREFS_NAME = "debug_tool";
    private static final String KEY_ENABLED = "enabled";
    private static final int MAX_RECORDS = 100;
    private static final LinkedList<String> RECORDS = new LinkedList<>();

    public static boolean isEnabled(Context context) {
        if (context == null || !ConfigManager.getInstance(context).isDebug()) {
            return false;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            record(request.method() + " " + request.url() + " -> " + response.code() + " ("
                    + (System.currentTimeMillis() - start) + " ms)");
            return response;
        } catch (IOException e) {
            record(request.method() + " " + request.url() + " -> " + e);
            throw e;
        }
    }

    private static void record(String line) {
        Log.d(TAG, line);
        synchronized (RECORDS) {
            RECORDS.addFirst(line);
            while (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeLast();
            }
        }
    }
}
