/*
 * Immutable title and message pair exposed as a LogItem. Its constructor is package-private, so
 * only classes in this package can create one.
 */
package com.oblatia.plugin.rocket;

import com.oblatia.plugin.rocket.api.LogItem;

@Deprecated
public final class SimpleLogItem implements LogItem {

    private final String title;
    private final String message;

    SimpleLogItem(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override public String getTitle() {
        return title;
    }

    @Override public String getMessage() {
        return message;
    }

}
