package com.oblatia.framework.statistics;

import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.sdk.core.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each recorded GA event to the listeners (debug and QA tools) and to the log.
 */
public class GaReporter {
    private static final String TAG = "GaReporter";
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onReport(GaBean bean);
    }

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void report(GaBean bean) {
        if (bean == null) {
            return;
        }
        Logger.d(TAG, "record " + bean.path + " " + bean.attributes);
        for (Listener listener : LISTENERS) {
            try {
                listener.onReport(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
