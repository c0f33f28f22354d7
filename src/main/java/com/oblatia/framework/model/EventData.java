package com.oblatia.framework.model;

import java.util.HashMap;

/**
 * EventBus event: a page became visible (enabled) or invisible; source is the page name, extra
 * its statistics extras.
 */
public class EventData {
    public final boolean enabled;
    public final String source;
    public final HashMap<String, Object> extra;

    public EventData(boolean enabled, String source, HashMap<String, Object> extra) {
        this.enabled = enabled;
        this.source = source;
        this.extra = extra;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSource() {
        return source;
    }

    public HashMap<String, Object> getExtra() {
        return extra;
    }
}
