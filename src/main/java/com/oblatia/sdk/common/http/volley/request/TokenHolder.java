/*
 * Contract for supplying and replacing an authentication token, where reading may fail with
 * AuthFailureError.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.oblatia.sdk.common.http.volley.AuthFailureError;

public interface TokenHolder {
    String getToken() throws AuthFailureError;

    void setToken(String token);
}
