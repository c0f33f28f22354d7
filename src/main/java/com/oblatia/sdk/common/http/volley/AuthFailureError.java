package com.oblatia.sdk.common.http.volley;

/**
 * Raised for an HTTP 401 or 403 answer.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(Throwable cause) {
        super(cause);
    }
}
