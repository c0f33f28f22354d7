/*
 * Builds a file download request whose query string is assembled by the create factory, while
 * getHeaders and getParams return the caller's maps unchanged. The response body is written to the
 * output file by the inherited FileDownloadRequest parsing, so create, not the constructor, is the
 * path that gets the parameters onto the URL.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.AuthFailureError;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class FormFileRequest extends FileDownloadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String paramsEncoding;
    private Map<String, String> formParams; // 附加的参数
    private Map<String, String> extraHeaders; // 固定要带的Header

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the map exactly as passed in, so a null argument yields null headers.
        return this.extraHeaders;
    }

    @Override
    public Map<String, String> getParams() {
        return this.formParams;
    }

    public FormFileRequest(int method, String url, File outputFile, Map<String, String> headerParams,
                           Map<String, String> params, String paramsEncode) {
        // Passes null for both listeners, so the inherited deliverFile skips its callback.
        super(method, url, outputFile, null, null);
        this.formParams = params;
        this.extraHeaders = headerParams;
        this.paramsEncoding = paramsEncode;
    }

    public static FormFileRequest create(int method, String url, File outputFile,
                                         Map<String, String> headerParams, Map<String, String> params, String paramsEncode)
            throws IOException {
        // The patch proxy gets a null target and the static flag because create has no instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(method), url, outputFile, headerParams, params, paramsEncode}, null, changeQuickRedirect, true, 19195, new Class[]{int.class, String.class, File.class, Map.class, Map.class, String.class}, FormFileRequest.class);
        if (proxy.isSupported) {
            return (FormFileRequest) proxy.result;
        } else {
            // 将参数编码拼接到url上
            url = HttpParamsEncoder.encodeUrl(url, params, paramsEncode);
            FormFileRequest formFileRequest = new FormFileRequest(method, url, outputFile, headerParams, params,
                    paramsEncode);
            return formFileRequest;

        }


    }

}
