/*
 * Forwards analytics events, with or without string parameters, and caught exceptions to the Umeng
 * MobclickAgent SDK through static calls.
 */
package com.library.util.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventReporter {

    /**
     * 带参数的事件打点
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> paramsMap) {
        MobclickAgent.onEvent(context, eventId, paramsMap);
    }

    /**
     * 事件打点
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 上报 try catch 捕获到的异常
     */
    public static void reportTryCatchException(Context context, Throwable error){
        // A null context or error means nothing is reported, while the two onEvent methods above
        // pass their arguments straight to the SDK without any check.
        if(context==null || error==null){
            return ;
        }
        MobclickAgent.reportError(context, error);
    }

}
