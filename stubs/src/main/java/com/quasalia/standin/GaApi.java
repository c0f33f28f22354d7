// Stand-in for the app's servers: the statistics (GA) server that the app's event uploads reach.
package com.quasalia.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the events GaTaskManager posts (path = the event: "/whmd" a traced click, "/whmd-bg" a traced
 * exposure, "/bi_exposure" a WuKong BI exposure), one by one or in GaSyncManager's batches ("/batch"), and keeps
 * them; /standin/ga?path=... lists what came in.
 */
final class GaApi {
    private final List<Map<String, Object>> events = new ArrayList<>();

    void register(StandInServer s) {
        for (String path : new String[]{"/whmd", "/whmd-bg", "/bi_exposure"}) {
            s.on(path, this::event);
        }
        s.on("/batch", this::batch);
        s.on("/standin/ga", r -> {
            String path = r.param("path");
            List<Object> out = new ArrayList<>();
            synchronized (events) {
                for (Map<String, Object> e : events) {
                    if (path == null || path.equalsIgnoreCase((String) e.get("path"))) {
                        out.add(e);
                    }
                }
            }
            return Json.obj("rt", 1, "events", out);
        });
    }

    /** GaSyncManager's batch upload: {data: [{path, attributes, timestamp, ...}]}, each kept as an event. */
    private Object batch(Req r) {
        Object data = r.jsonBody == null ? null : r.jsonBody.get("data");
        if (!(data instanceof List)) {
            return Json.obj("code", 400, "message", "no data");
        }
        synchronized (events) {
            for (Object item : (List<?>) data) {
                if (item instanceof Map) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("path", String.valueOf(((Map<?, ?>) item).get("path")));
                    e.put("params", item);
                    events.add(e);
                }
            }
        }
        return Json.obj("code", 0, "message", "ok");
    }

    private Object event(Req r) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("path", r.path);
        e.put("params", r.jsonBody != null ? r.jsonBody : new LinkedHashMap<>(r.params));
        synchronized (events) {
            events.add(e);
        }
        return Json.obj("code", 0, "message", "ok");
    }
}
