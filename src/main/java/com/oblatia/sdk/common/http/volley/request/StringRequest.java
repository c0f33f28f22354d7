/*
 * Request that decodes the raw response bytes to a String, using the charset named in the response
 * headers, and hands that String to a listener. parseNetworkResponse builds the Response2, and
 * dispatchResponse passes its String on through deliverResponse.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.NetworkResponse;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response2;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request {
    public static ChangeQuickRedirect patchRedirect;
    private final Response2.Listener<String> listener;

    public StringRequest(int method, String url, Response2.Listener<String> listener, Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public StringRequest(String url, Response2.Listener<String> listener, Response2.ErrorListener errorListener) {
        // Passes method code 0 to the full constructor.
        this(0, url, listener, errorListener);
    }

    public void deliverResponse(String response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 19270, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.listener.onResponse(response);
        }
    }

    @Override
    public void dispatchResponse(Object response) {
        // The cast requires a String or null, the kind of value parseNetworkResponse produces;
        // anything else throws ClassCastException.
        this.deliverResponse((String) response);
    }

    @Override
    public Response2<String> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 19271, new Class[]{NetworkResponse.class}, Response2.class);
        if (patchProxyResult.isSupported) {
            return (Response2) patchProxyResult.result;
        } else {
            int statusCode = 200;
            String parsed = null;
            // A null response yields status 200 and a null parsed string.
            statusCode = response == null ? 200 : response.statusCode;
            try {
                if (response != null && response.data != null) {
                    parsed = new String(response.data, ResponseCacheParser.parseCharset(response.headers));
                }
            } catch (UnsupportedEncodingException e) {
                // If the header charset is unsupported, the bytes are decoded with the platform
                // default charset instead.
                parsed = new String(response.data);
            }

            // The response, even when null, is also passed to
            // ResponseCacheParser.parseCacheHeaders, whose result goes with the status and string
            // into Response2.success.
            return Response2.success(statusCode, parsed, ResponseCacheParser.parseCacheHeaders(response));
        }
    }
}
