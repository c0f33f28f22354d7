package com.oblatia.plugin.rocket.api;

/**
 * One row of the in-app log list: a title line and the message under it.
 */
public interface LogItem {

    String getTitle();

    String getMessage();
}
