package com.oblatia.framework.statistics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common parameters of a GA event sent over the long connection, gathered as plain
 * name/value pairs that go into the event's JSON.
 */
public class GaHeaderParams {
    private final Context context;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public GaHeaderParams(Context context) {
        this.context = context;
    }

    public GaHeaderParams putHeader(String key, String value) {
        if (key != null) {
            headers.put(key, value == null ? "" : value);
        }
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(headers);
    }
}
