/*
 * Reports analytics events through MobclickAgent, either plainly or with a "来源" attribute, from a
 * lazily created singleton.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile EventUtils instance;

    public static EventUtils getInstance() {
        if (instance == null) {
            synchronized (EventUtils.class) {
                if (instance == null) {
                    instance = new EventUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 以普通的方式来统计事件，效果同MobclickAgent.onEvent()
     *
     * @param context
     * @param eventId
     */
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Switches to the application context before reporting. NOTHING sends a plain event; FROM
     * sends the event with the map {"来源": typeStr}. A null type throws NullPointerException at the
     * switch.
     */
    public void onEventWithType(Context context, String eventId, Type type, String typeStr) {
        context = context.getApplicationContext();
        Map<String, String> map = new HashMap<String, String>();
        switch (type) {
            case NOTHING:
                MobclickAgent.onEvent(context, eventId);
                return;
            case FROM:
                map.put("来源", typeStr);
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(context, eventId, map);
    }

    @SuppressWarnings("unused")
    public enum Type {
        NOTHING,
        FROM,
    }
}
