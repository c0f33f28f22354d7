package com.oblatia.framework.statistics;

import com.oblatia.framework.common.TaskCallback;
import com.oblatia.framework.statistics.batch.db.GaBean;

import java.util.HashMap;

/**
 * One GA event queued on GaTaskManager: its bean (path, attributes as JSON, session facts), the
 * attributes as a map, its kind and who to tell when it is handled.
 */
public class GaTask {
    private final GaBean gaBean;
    private final HashMap<String, Object> params;
    private final EventType type;
    private final TaskCallback callback;

    public GaTask(GaBean gaBean, HashMap<String, Object> params, EventType type, TaskCallback callback) {
        this.gaBean = gaBean;
        this.params = params;
        this.type = type;
        this.callback = callback;
    }

    public GaBean getGaBean() {
        return gaBean;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public EventType getType() {
        return type;
    }

    public TaskCallback getCallback() {
        return callback;
    }
}
