package com.oblatia.app.common.util.exception;

/**
 * The server answered, but the result is not a success. Thrown by HttpResultParser.checkResult.
 */
public class HttpFailedException extends Exception {
    public HttpFailedException() {
        super();
    }

    public HttpFailedException(String message) {
        super(message);
    }
}
