package com.oblatia.sdk.common.http.exception;

/**
 * Failure of an http call.
 */
public class HttpException extends Exception {
    private int statusCode = -1;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
