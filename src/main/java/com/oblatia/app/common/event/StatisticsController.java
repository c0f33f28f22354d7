package com.oblatia.app.common.event;

import android.content.Context;

import com.oblatia.framework.statistics.UmengTracker;

import java.util.HashMap;

/**
 * Counted events: an event id with a count and a label, sent to Umeng.
 */
public class StatisticsController {
    private static final StatisticsController INSTANCE = new StatisticsController();

    public static StatisticsController getInstance() {
        return INSTANCE;
    }

    public void recordEvent(Context context, String eventId, int num, String type) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("num", num);
        if (type != null) {
            attributes.put("type", type);
        }
        UmengTracker.onEvent(context, eventId, attributes);
    }
}
