/*
 * Form request whose headers, parameters and a string field come straight from the constructor and
 * are handed back by getHeaders, getParams and getBodyContentType. Body bytes come from the
 * superclass unless the params map holds "not-encode-params" set to "true", in which case
 * encodeParams joins the entries raw. getBody and getPostBody make that same choice through
 * isParamsNotEncoded, which also keeps encodeParams from running on a null map.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Map;

public class FormEncodedRequest extends StringRequest {
    public static ChangeQuickRedirect patchRedirect33;
    private Map<String, String> headers;
    private String body;
    private Map<String, String> params;

    public FormEncodedRequest(int method, String url, Map<String, String> header, Map<String, String> postParams, String jsonBody) {
        // Both listeners are passed as null, and the maps and string are kept as the caller's
        // references, so later changes to them show up in this request.
        super(method, url, null, null);
        this.params = postParams;
        this.headers = header;
        this.body = jsonBody;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }

    @Override
    public String getBodyContentType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 19264, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else {
            // An empty or null jsonBody falls back to the superclass type; otherwise that string
            // itself is returned as the content type.
            return StringUtils2.isEmpty(this.body) ? super.getBodyContentType() : this.body;
        }
    }

    @Override
    public String getPostBodyContentType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 19265, new Class[0], String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : super.getPostBodyContentType();
    }

    // Joins the params as key=value& pairs without URL-encoding them
    private byte[] encodeParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 19266, new Class[0], byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        } else {
            // Entries appear in the map's iteration order and each is followed by '&', so {a=1,
            // not-encode-params=true} can give "a=1&not-encode-params=true&", flag included;
            // getBytes uses the platform default charset.
            StringBuilder encodedParams = new StringBuilder();

            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
                encodedParams.append('&');
            }

            return encodedParams.toString().getBytes();
        }
    }

    private boolean isParamsNotEncoded() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 19267, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else if (this.params != null) {
            String isParamsNotEncoded = this.params.get("not-encode-params");
            // The match is case-sensitive, so "TRUE" or "yes" keeps the superclass encoding in
            // place.
            return StringUtils2.isNotEmpty(isParamsNotEncoded) && isParamsNotEncoded.equals("true");
        } else {
            return false;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 19268, new Class[0], byte[].class);
        // Raw joining applies only when isParamsNotEncoded is true, which requires a non-null
        // params map.
        return (byte[]) (patchProxyResult.isSupported ? patchProxyResult.result : (this.isParamsNotEncoded() ? this.encodeParams() : super.getBody()));
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 19269, new Class[0], byte[].class);
        // Makes the same raw-or-superclass choice as getBody, for the post body.
        return (byte[]) (patchProxyResult.isSupported ? patchProxyResult.result : (this.isParamsNotEncoded() ? this.encodeParams() : super.getPostBody()));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the caller's map as given, which may be null.
        return this.headers;
    }
}
