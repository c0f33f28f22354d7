/*
 * Immutable log record that shows its timestamp as the title, via Date.toString(), and "tag:
 * message" as the message. For example, tag "Net" and message "ok" give "Net: ok".
 */
package com.oblatia.plugin.rocket;

import com.oblatia.plugin.rocket.api.LogItem;

import java.util.Date;

@Deprecated
public class LogEntry implements LogItem {

    private final String tag;
    private final String message;
    private final Date time;

    public LogEntry(String tag, String message, Date time) {
        this.tag = tag;
        this.message = message;
        this.time = time;
    }

    public String getTitle() {
        return time.toString();
    }

    public String getMessage() {
        return tag + ": " + message;
    }
}
