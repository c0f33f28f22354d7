package com.talvotix.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * One shared loopj client for the app's HTTP calls. Every request carries the app's
 * headers (user agent, device id, and the session token where one is given).
 */
public class HttpClientUtil {
    private static HttpClientUtil instance;
    private final AsyncHttpClient client;
    private Context context;
    private String headDeviceId = "";

    private HttpClientUtil() {
        // loopj runs every request in its one shared HttpContext, where httpclient keeps the request's connection and
        // auth state: a request read the connection another request had released ("Connection has been shut down").
        // Each request gets its own context over the shared one (cookies and credentials stay shared).
        client = new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                           String contentType, ResponseHandlerInterface responseHandler, Context context) {
                return super.newAsyncHttpRequest(client, new SyncBasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        client.setTimeout(15 * 1000);
        client.setMaxRetriesAndTimeout(1, 1000);
    }

    public static synchronized HttpClientUtil getInstance() {
        if (instance == null) {
            instance = new HttpClientUtil();
        }
        return instance;
    }

    /** Binds the client to the app: persistent cookies, user agent and device id header. */
    public void setContext(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        client.setCookieStore(new PersistentCookieStore(this.context));
        Session session = Session.newInstance(this.context);
        String ua = session.getUserAgent();
        if (!TextUtils.isEmpty(ua)) {
            client.setUserAgent(ua);
        }
        String deviceId = session.getDeviceId();
        headDeviceId = deviceId == null ? "" : deviceId;
        client.addHeader("DeviceId", headDeviceId);
        client.addHeader("Platform", "android");
        client.addHeader("OsVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
    }

    public Context getContext() {
        return context;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    /** The device id the request headers carry ("" before setContext). */
    public String getHeadDeviceId() {
        return headDeviceId;
    }

    /**
     * The request's own Authorization header, none without a token: the shared client's headers are read when a
     * request runs on loopj's threads, so a token set there went out with whichever request ran next, and one call
     * without a token took it from another's request.
     */
    private static Header[] authorization(String token) {
        return TextUtils.isEmpty(token) ? null : new Header[]{new BasicHeader("Authorization", "Basic " + token)};
    }

    public void get(Context context, String url, ResponseHandlerInterface handler) {
        get(context, url, null, null, handler);
    }

    public void get(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        get(context, url, params, null, handler);
    }

    public void get(Context context, String url, RequestParams params, String token, ResponseHandlerInterface handler) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        client.get(context, url, authorization(token), params, handler);
    }

    public void post(Context context, String url, ResponseHandlerInterface handler) {
        post(context, url, null, null, handler);
    }

    public void post(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        post(context, url, params, null, handler);
    }

    public void post(Context context, String url, RequestParams params, String token, ResponseHandlerInterface handler) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        client.post(context, url, authorization(token), params, null, handler);
    }

    /** Cancels the requests started with this context. */
    public void cancelRequest(Context context) {
        client.cancelRequests(context, true);
    }
}
