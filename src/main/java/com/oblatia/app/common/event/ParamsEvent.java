package com.oblatia.app.common.event;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus event carrying a map of values.
 */
public class ParamsEvent {
    private final Map<String, Object> params;

    public ParamsEvent() {
        this(new HashMap<String, Object>());
    }

    public ParamsEvent(Map<String, Object> params) {
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
