/*
 * Sends a request described by an ApiBase through FrameworkManager.requestWithoutParse and hands
 * the unparsed HttpResult to an optional callback. sendRequest does the work on the calling
 * thread. It fills in session protocol params from getHttpClient when none are given, and turns
 * the form map into query params or a body according to the ApiBase method. The two async variants
 * only wrap sendRequest in a NetworkCallback submitted to TaskManager under the name "request".
 * One passes no callback and one passes the caller's.
 */
package com.oblatia.framework.statistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.SessionRequestHelper;
import com.oblatia.framework.http.api.ApiBase;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description: 网络请求助手
 **/
public class RequestHelper {
    /**
     * Read by every PatchProxy.proxy call here. A supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PostHelper";

    /**
     * @param protocolParams 协议参数。可null
     * @param apiBase        api
     * @param params         请求表单。可null
     * @param responseCallback     返回的结果
     */
    public static void sendRequest(Context context, ProtocolParams protocolParams
            , ApiBase apiBase, HashMap params, ResponseCallback responseCallback) {
        if (PatchProxy.proxy(new Object[]{context, protocolParams, apiBase, params, responseCallback}, null, changeQuickRedirect, true, 14039, new Class[]{Context.class, ProtocolParams.class, ApiBase.class, HashMap.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpHelper httpHelper = new HttpHelper();
        HttpResult result = null;
        try {
            // When the caller passes no protocol params, the session defaults with auth headers
            // are used.
            if (null == protocolParams) {
                protocolParams = getHttpClient(context);
            }
            Protocol2 protocol2 = null;
            int method = apiBase.getMethod();
            if (null != params) {
                // Method 0 turns each entry into a string query pair, and method 1 sends the map
                // as a body. Any other method, or a null map, leaves protocol2 null. A null key or
                // value throws here and ends in a null response.
                if (method == 0) {
                    HashMap<String, String> query = new HashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        query.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                    protocol2 = new Protocol2(query);
                } else if (method == 1) {
                    protocol2 = new BodyProtocol(params);
                }
            }
            // Runs synchronously, so the calling thread blocks until the request returns.
            result = FrameworkManager.requestWithoutParse(httpHelper, apiBase.getUrl(), method, protocolParams, protocol2);
            if (responseCallback != null) {
                responseCallback.onResponse(result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Called with null only when no result was obtained. An exception thrown by the
            // callback itself therefore does not trigger a second call.
            if (responseCallback != null && result == null) {
                responseCallback.onResponse(null);
            }
        }
    }

    /**
     * 内部进行异步
     *
     * @param apiBase api
     * @param params  请求表单。可null
     */
    public static void sendRequestAsync(Context context, ApiBase apiBase, HashMap params) {
        if (!PatchProxy.proxy(new Object[]{context, apiBase, params}, null, changeQuickRedirect, true, 14040, new Class[]{Context.class, ApiBase.class, HashMap.class}, Void.TYPE).isSupported) {
            // Runs later on a TaskManager worker with no callback, so the result is discarded.
            TaskManager.getInstance().submit("request", new NetworkCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14043, new Class[0], Void.TYPE).isSupported) {
                        RequestHelper.sendRequest(context, null, apiBase, params, null);
                    }
                }
            });
        }
    }

    public static void sendRequestAsyncWithCallback(Context context, ApiBase apiBase, HashMap params, ResponseCallback responseCallback) {
        if (!PatchProxy.proxy(new Object[]{context, apiBase, params, responseCallback}, null, changeQuickRedirect, true, 14041, new Class[]{Context.class, ApiBase.class, HashMap.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            // The callback is invoked on the TaskManager worker thread, not the caller's thread.
            TaskManager.getInstance().submit("request", new NetworkCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14044, new Class[0], Void.TYPE).isSupported) {
                        RequestHelper.sendRequest(context, null, apiBase, params, responseCallback);
                    }
                }
            });
        }
    }






    /**
     * 返回带有公共参数的http请求器
     *
     * @param context 上下文
     * @return 带有公共参数的http请求器
     */
    public static ProtocolParams getHttpClient(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14042, new Class[]{Context.class}, ProtocolParams.class);
        if (proxyResult.isSupported) {
            return (ProtocolParams) proxyResult.result;
        }
        // Builds a DefaultRequest for the context and returns it with auth headers applied by
        // SessionRequestHelper.
        return SessionRequestHelper.applyAuthHeaders(context, new SessionRequestHelper.DefaultRequest(context));
    }

    /**
     * 接口返回时的回调。
     */
    public interface ResponseCallback {
        /**
         * Receives the HttpResult, or null when an exception occurred before a result was
         * produced.
         */
        void onResponse(Object result);
    }
}
