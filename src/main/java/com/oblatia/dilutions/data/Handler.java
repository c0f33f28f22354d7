package com.oblatia.dilutions.data;

import android.content.Context;

import java.util.Map;

/**
 * Code registered for a router path with UiInterpreter.registerHandler.
 */
public interface Handler {

    /**
     * @param params the url's JSON params plus the caller's params
     * @param data   the dispatch's DataSource object, or null
     * @return a result for the dispatch's DataHolder, or null
     */
    Object handle(Context context, String path, Map<String, Object> params, Object data);
}
