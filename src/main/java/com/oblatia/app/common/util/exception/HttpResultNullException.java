package com.oblatia.app.common.util.exception;

/**
 * The request succeeded but carried no body. Thrown by HttpResultParser.checkResult.
 */
public class HttpResultNullException extends Exception {
    public HttpResultNullException() {
        super();
    }

    public HttpResultNullException(String message) {
        super(message);
    }
}
