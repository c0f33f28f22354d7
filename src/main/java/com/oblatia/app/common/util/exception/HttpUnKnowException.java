package com.oblatia.app.common.util.exception;

/**
 * No result at all came back (the request did not run). Thrown by HttpResultParser.checkResult.
 */
public class HttpUnKnowException extends Exception {
    public HttpUnKnowException() {
        super();
    }

    public HttpUnKnowException(String message) {
        super(message);
    }
}
