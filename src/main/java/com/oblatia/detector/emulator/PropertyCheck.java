package com.oblatia.detector.emulator;

/**
 * One system-property rule of the emulator checks: a null expectedValue matches any non-empty
 * value, otherwise the property must contain it.
 */
public class PropertyCheck {
    public final String name;
    public final String expectedValue;

    public PropertyCheck(String name, String expectedValue) {
        this.name = name;
        this.expectedValue = expectedValue;
    }
}
