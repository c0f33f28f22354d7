package com.oblatia.sdk.common.http.volley.request;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that runs the interceptors registered with HttpHelper (their beforeExecute)
 * on an OkHttp request, so url and header changes they make apply to it too.
 */
public class VolleyRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Map<String, String> headers = new HashMap<String, String>();
            for (String name : request.headers().names()) {
                headers.put(name, request.header(name));
            }
            HttpConstants.RequestInfo info = new HttpConstants.RequestInfo(request.url().toString(), methodType(request.method()), null, null);
            info.headers = headers;
            for (HttpConstants interceptor : HttpHelper.getSortedInterceptorList()) {
                HttpConstants.RequestInfo result = interceptor.beforeExecute(info);
                if (result != null) {
                    info = result;
                }
            }
            Request.Builder builder = request.newBuilder();
            if (info.url != null && !info.url.equals(request.url().toString())) {
                builder.url(info.url);
            }
            if (info.headers != null) {
                for (Map.Entry<String, String> entry : info.headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            request = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    private static int methodType(String method) {
        if ("POST".equalsIgnoreCase(method)) {
            return HttpHelper.MethodType.METHOD_POST;
        } else if ("PUT".equalsIgnoreCase(method)) {
            return HttpHelper.MethodType.METHOD_PUT;
        } else if ("DELETE".equalsIgnoreCase(method)) {
            return HttpHelper.MethodType.METHOD_DELETE;
        }
        return HttpHelper.MethodType.METHOD_GET;
    }
}
