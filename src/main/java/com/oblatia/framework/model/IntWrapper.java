package com.oblatia.framework.model;

/**
 * EventBus event carrying one int.
 */
public class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
