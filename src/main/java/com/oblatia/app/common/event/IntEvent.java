/*
 * Event carrying one public int value, set by its constructor.
 */
package com.oblatia.app.common.event;

public class IntEvent {
    public int value;

    public IntEvent(int value) {
        this.value = value;
    }

}
