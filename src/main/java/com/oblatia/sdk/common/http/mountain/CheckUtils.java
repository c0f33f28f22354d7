package com.oblatia.sdk.common.http.mountain;

/**
 * Argument checks of the mountain calls.
 */
final class CheckUtils {
    private CheckUtils() {
    }

    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
