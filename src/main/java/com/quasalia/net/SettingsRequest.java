/*
 * Four static wrappers over the shared HttpClientUtil: fetch the cache version, fetch the config,
 * fetch remote config, or post remote config, each to a URL taken from ApiConfig at call time.
 * Each turns a non-null response body into a String for ResponseCallback.onSuccess and reports an
 * HTTP failure through onFailure. A null body calls neither method. Only fetchConfigIfOnline
 * checks connectivity first, and it fails at once when offline. Network results arrive later
 * through an AsyncHttpResponseHandler, after the method has returned.
 */
package com.quasalia.net;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.Header;

public class SettingsRequest {
    public static ChangeQuickRedirect patchRedirect;

    public static void fetchCacheVersion(Context context, ResponseCallback callback) {
        // When the patch hook reports the call as handled, no request is made and the callback is
        // never called.
        if (!PatchProxy.proxy(new Object[]{context, callback}, null, patchRedirect, true, 692, new Class[]{Context.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getCacheVersionUrl(), new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 696, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                        // A null body returns without calling either callback method.
                        if (responseBody == null) {
                            return;
                        }

                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        String result = new String(responseBody);
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 697, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                        callback.onFailure();
                    }
                }
            });

        }
    }

    /**
     * params go out as GET query parameters; connectivity is checked with NetUtil before anything
     * is sent.
     */
    public static void fetchConfigIfOnline(Context context, ResponseCallback callback, RequestParams params) {
        if (!PatchProxy.proxy(new Object[]{context, callback, params}, null, patchRedirect, true, 693, new Class[]{Context.class, ResponseCallback.class, RequestParams.class}, Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(context)) {
                HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getConfigUrl(), params, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 698, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                            // As in fetchCacheVersion, a null body ends the call with no callback.
                            if (responseBody == null) {
                                return;
                            }

                            String result = new String(responseBody);
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 699, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            callback.onFailure();
                        }
                    }
                });
            } else {
                // When offline, onFailure runs on the calling thread before this method returns,
                // unlike the asynchronous network path.
                callback.onFailure();
            }
        }

    }


    /**
     * Same flow as fetchConfigIfOnline but with no connectivity check, so offline failures come
     * back from the HTTP client through onFailure.
     */
    public static void fetchRemoteConfig(Context context, ResponseCallback callback, RequestParams params) {
        if (!PatchProxy.proxy(new Object[]{context, callback, params}, null, patchRedirect, true, 694, new Class[]{Context.class, ResponseCallback.class, RequestParams.class}, Void.TYPE).isSupported) {
            HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getRemoteConfigUrl(), params, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 700, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                        // A null body returns without notifying the callback.
                        if (responseBody == null) {
                            return;
                        }

                        String result = new String(responseBody);
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 701, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                        callback.onFailure();
                    }
                }
            });
        }
    }


    /**
     * Sends params in a POST body instead of the query string; the response handling matches the
     * GET wrappers.
     */
    public static void postRemoteConfig(Context context, ResponseCallback callback, RequestParams params) {
        if (!PatchProxy.proxy(new Object[]{context, callback, params}, null, patchRedirect, true, 695, new Class[]{Context.class, ResponseCallback.class, RequestParams.class}, Void.TYPE).isSupported) {
            HttpClientUtil.getInstance().post(context, ApiConfig.getInstance().getRemoteConfigPostUrl(), params, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 702, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                        // A null body returns without notifying the callback.
                        if (responseBody == null) {
                            return;
                        }

                        String result = new String(responseBody);
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Any error status or transport error becomes a bare onFailure with no
                    // details.
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 703, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                        callback.onFailure();
                    }
                }
            });
        }
    }
}
