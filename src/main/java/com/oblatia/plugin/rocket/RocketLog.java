/*
 * Static logger that writes each message to the Android log at one of four levels. It also appends
 * the message, with the current time, to an in-memory list that getEntries exposes within the
 * package.
 */
package com.oblatia.plugin.rocket;

import android.util.Log;

import com.oblatia.plugin.rocket.api.LogItem;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public final class RocketLog {

    /**
     * Grows for the life of the process, since RocketLog never removes entries. The log level is
     * not recorded, so entries from all four methods look alike.
     */
    private static final List<LogItem> ENTRIES = new LinkedList<LogItem>();

    private RocketLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        addEntry(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
        addEntry(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
        addEntry(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        addEntry(tag, message);
    }

    private static void addEntry(String tag, String message) {
        ENTRIES.add(new LogEntry(tag, message, new Date()));
    }

    static List<LogItem> getEntries() {
        return ENTRIES;
    }

}
