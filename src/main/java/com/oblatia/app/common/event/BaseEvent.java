package com.oblatia.app.common.event;

/**
 * Base of EventBus events; subscribers tell events apart by their type.
 */
public class BaseEvent {
    public final long time = System.currentTimeMillis();
}
