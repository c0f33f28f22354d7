package com.oblatia.framework.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches the HTTP status of the app's requests: server errors are logged, and a 401 from a
 * trusted server (the session is no longer valid) opens the login page the app registered.
 */
public class ResponseCodeInterceptor implements Interceptor {
    private static final String TAG = "ResponseCodeInterceptor";
    private final Context context;

    public ResponseCodeInterceptor(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        int code = response.code();
        String url = chain.request().url().toString();
        if (code >= 500) {
            Log.w(TAG, "server error " + code + " for " + url);
        } else if (code == 401 && DomainManager.getInstance().isTrustedDomain(url)) {
            new ToLoginAction().fire(context, null);
        }
        return response;
    }
}
