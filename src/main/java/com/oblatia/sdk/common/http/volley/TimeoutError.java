package com.oblatia.sdk.common.http.volley;

/**
 * Raised when the connection or the socket times out.
 */
public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
    }

    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
