// Stand-in for the JD Kepler SDK (not served by any registry): thrown when an attach parameter is too long.
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends Exception {
    public KeplerBufferOverflowException(String message) {
        super(message);
    }
}
