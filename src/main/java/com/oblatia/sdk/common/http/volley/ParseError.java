package com.oblatia.sdk.common.http.volley;

/**
 * Raised when an answer cannot be parsed.
 */
public class ParseError extends VolleyError {
    public ParseError() {
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
