package com.oblatia.framework.share;

/**
 * A failed sign-in through a platform.
 */
public class AuthException extends Exception {
    private final int code;

    public AuthException(String message) {
        this(-1, message);
    }

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
