package com.oblatia.dilutions.utils;

/**
 * Checks of the types handed to the router.
 */
public class Validator {

    /**
     * UiInterpreter.create takes only interfaces that extend no other interface.
     */
    public static <T> void validateInterface(Class<T> type) {
        if (type == null || !type.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces: " + type);
        }
        if (type.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces: " + type);
        }
    }
}
