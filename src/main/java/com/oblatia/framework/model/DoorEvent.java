package com.oblatia.framework.model;

/**
 * EventBus event: new door (remote config) values arrived.
 */
public class DoorEvent {
    public final String type;

    public DoorEvent() {
        this(null);
    }

    public DoorEvent(String type) {
        this.type = type;
    }
}
