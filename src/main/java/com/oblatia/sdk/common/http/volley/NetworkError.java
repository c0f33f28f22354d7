package com.oblatia.sdk.common.http.volley;

/**
 * Raised for a failed network transfer.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
