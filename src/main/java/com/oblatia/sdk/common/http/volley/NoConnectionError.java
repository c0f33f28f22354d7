package com.oblatia.sdk.common.http.volley;

/**
 * Raised when no connection could be made.
 */
public class NoConnectionError extends VolleyError {
    public NoConnectionError() {
    }

    public NoConnectionError(NetworkResponse response) {
        super(response);
    }

    public NoConnectionError(String message) {
        super(message);
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
