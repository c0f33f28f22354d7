/*
 * Static wrappers over the UmsAgent analytics library. The three onEvent overloads pass their
 * arguments straight through. initCobub hands the agent the tracker host from ApiUrlBuilder and
 * the REALTIME send policy, and the remaining getters return values from the library's e and g
 * classes.
 */
package com.talvotix.utils;

import android.content.Context;

import com.talvotix.common.ApiUrlBuilder;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.e;
import com.wbtech.ums.g;

public class UmsAgentUtil {
    public static void onEvent(Context context, String eventId) {
        UmsAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String lable) {
        UmsAgent.onEvent(context, eventId, lable);
    }

    public static void onEvent(Context context, String eventId, String lable, int value) {
        UmsAgent.onEvent(context, eventId, lable, value);
    }

    /**
     * The host and send policy are passed before any user id. The user id is passed only when the
     * session reports a login; bindUserId repeats just that user step on its own.
     */
    public static void initCobub(Context context) {
        UmsAgent.a(context, ApiUrlBuilder.getInstance().getTrackerHost());
        UmsAgent.a(context, UmsAgent.SendPolicy.REALTIME);
        final Session session = Session.getInstance();
        if (session.isLogin()) {
            UmsAgent.b(context, session.getUserId());
        }
    }

    public static void bindUserId(Context context) {
        final Session session = Session.getInstance();
        if (session.isLogin()) {
            UmsAgent.b(context, session.getUserId());
        }
    }

    public static String getDeviceInfo() {
        return g.p();
    }

    public static String getSessionId(Context context) {
        return e.j(context);
    }

    public static String getAppKey() {
        return e.b();
    }

    public static String getMac() {
        return g.i();
    }
}
