/*
 * Deprecated event wrapping one public data object, null when built empty.
 */
package com.oblatia.app.common.event;

@Deprecated
public class ObjectEvent {

    public Object data;

    public ObjectEvent() {

    }

    public ObjectEvent(Object object) {
        this.data = object;
    }
}
