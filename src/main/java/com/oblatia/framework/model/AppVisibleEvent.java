package com.oblatia.framework.model;

/**
 * EventBus event: the app's page is visible again.
 */
public class AppVisibleEvent {
    public final boolean visible;

    public AppVisibleEvent() {
        this(true);
    }

    public AppVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
