/*
 * Event carrying one public int value, set by its constructor.
 */
package com.oblatia.app.common.event;

public class OrdinalEvent {
    public int value;

    public OrdinalEvent(int value) {
        this.value = value;
    }

}
