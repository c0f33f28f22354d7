package com.oblatia.framework.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng events.
 */
public class UmengTracker {

    public static void onEvent(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An event with attributes; values are sent as their text.
     */
    public static void onEvent(Context context, String eventId, Map<String, ? extends Object> attributes) {
        if (context == null || eventId == null) {
            return;
        }
        if (attributes == null || attributes.isEmpty()) {
            onEvent(context, eventId);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ? extends Object> entry : attributes.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        try {
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
