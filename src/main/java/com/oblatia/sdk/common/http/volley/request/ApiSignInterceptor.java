/*
 * Signs outgoing OkHttp requests whose URL passes DomainManager's allow check, and lets every
 * other request through untouched. The URL is stripped of its scheme and of one leading "yf-" or
 * "test-" prefix. The request body is read only for methods other than GET, HEAD and DELETE. Body,
 * URL and a millisecond timestamp are joined into one string, which SecuritySDK signs. The
 * timestamp goes out as header bts and the URL length plus signature as apxxx, and paths
 * containing "/logins" also get mbs.
 */
package com.oblatia.sdk.common.http.volley.request;

import android.text.TextUtils;
import android.util.Base64;

import com.velmefen.securitysdk.SecuritySDK;
import com.oblatia.sdk.common.http.DomainManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiSignInterceptor implements Interceptor {
    public static ChangeQuickRedirect patchRedirect;

    private final String tag = "ApiSignRequestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // PatchProxy.proxy is asked first, and when it reports isSupported its result is returned
        // instead of running the code below; the same pattern recurs across these files.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain}, this, patchRedirect, false, 19138, new Class[]{Chain.class}, Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        Request request = chain.request();
        if (!DomainManager.getInstance().isDomainAllowed(request.url().toString())) {
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        String method = request.method();
        String scheme = request.url().scheme();
        String schemeSuffix = scheme + "://";
        String url = request.url().toString().replace(schemeSuffix, "");
        if (url.startsWith("yf-")) {
            url = url.substring("yf-".length());
        } else if (url.startsWith("test-")) {
            url = url.substring("test-".length());
        }
        // The one timestamp value feeds both the signed string and the bts header, so the two
        // always agree.
        Long timestamp = System.currentTimeMillis();
        String requestBodyUrl = "";
        // The body is read only when its declared length is positive, so an unknown length of -1
        // leaves requestBodyUrl empty and the signature covers just url and timestamp.
        if (!method.equalsIgnoreCase("GET") && !method.equalsIgnoreCase("HEAD") && !method.equalsIgnoreCase("DELETE") && requestBody != null) {
            long contentLength = requestBody.contentLength();
            if (contentLength > 0) {
                okio.Buffer buffer = new okio.Buffer();
                requestBody.writeTo(buffer);
                requestBodyUrl = buffer.readUtf8();
            }
        }
        // body + url + timestamp(ms)
        String signature = SecuritySDK.getInstance().sign(requestBodyUrl + url + timestamp);
        // For a 30-character url and signature S this yields "30,S".
        String apXXX = url.length() + "," + signature;

        Request.Builder builder = request.newBuilder().addHeader("bts", "" + timestamp).addHeader("apxxx", apXXX);
        //登录的时候，需要添加mbs
        if (!TextUtils.isEmpty(url) && url.contains("/logins")) {
            // The header holds the same string that was passed to sign, Base64-encoded on a single
            // line.
            builder.addHeader("mbs", Base64.encodeToString((requestBodyUrl + url + timestamp).getBytes(), Base64.NO_WRAP));
        }
        return chain.proceed(builder.build());
    }
}
