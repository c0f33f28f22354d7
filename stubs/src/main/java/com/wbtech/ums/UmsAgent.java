// Stand-in for the Cobub UMS analytics SDK (not served by any registry): only the members this app calls.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the analytics state the app sets (server url, app key, send policy, bound user, current
 * page and session) and records events to the log. Nothing is sent over the network.
 */
public class UmsAgent {
    private static final String TAG = "UmsAgent";

    public enum SendPolicy {
        BATCH, REALTIME
    }

    static volatile String serverUrl;
    static volatile SendPolicy sendPolicy = SendPolicy.BATCH;
    static volatile String userId;
    static volatile String currentPage;
    static volatile long pageStart;

    private UmsAgent() {
    }

    /** Init: remembers the application context and the collector url. */
    public static void a(Context context, String url) {
        g.init(context);
        serverUrl = url;
    }

    /** Sets the app key reported with events. */
    public static void a(String appKey) {
        e.appKey = appKey;
    }

    public static void a(Context context, SendPolicy policy) {
        g.init(context);
        sendPolicy = policy;
    }

    /** Binds the signed-in user to later events. */
    public static void b(Context context, String user) {
        g.init(context);
        userId = user;
    }

    /** Page resumed: starts (or continues) the session and the page timer. */
    public static void c(Context context, String pageName) {
        g.init(context);
        e.j(context);
        currentPage = pageName;
        pageStart = System.currentTimeMillis();
    }

    /** Page paused: closes the page timer and ends the session's activity period. */
    public static void d(Context context) {
        if (currentPage != null) {
            long duration = System.currentTimeMillis() - pageStart;
            Log.d(TAG, "page " + currentPage + " " + duration + "ms");
        }
        currentPage = null;
        e.touch();
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 1);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
        g.init(context);
        Log.d(TAG, "event " + eventId + (label != null ? " label=" + label : "") + " value=" + value
                + (userId != null ? " user=" + userId : ""));
    }
}
