package com.oblatia.app.common.event;

import android.content.Context;

/**
 * Counted events of the app's own pages (as StatisticsController).
 */
public class AppEventRecorder {
    private static final AppEventRecorder INSTANCE = new AppEventRecorder();

    public static AppEventRecorder getInstance() {
        return INSTANCE;
    }

    public void recordEvent(Context context, String eventId, int num, String type) {
        StatisticsController.getInstance().recordEvent(context, eventId, num, type);
    }
}
