package com.oblatia.framework.statistics;

/**
 * Kinds of GA events: the app's start, a page, a fragment, and any other event.
 */
public enum EventType {
    TYPE_APP_CREATE,
    TYPE_PAGE,
    TYPE_FRAGMENT,
    TYPE_EVENT;

    /**
     * The kind of an event by its path.
     */
    public static EventType fromPath(String path) {
        if (path == null) {
            return TYPE_EVENT;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        switch (p) {
            case "app_create":
            case "appcreate":
                return TYPE_APP_CREATE;
            case "page":
                return TYPE_PAGE;
            case "fragment":
                return TYPE_FRAGMENT;
            default:
                return TYPE_EVENT;
        }
    }
}
