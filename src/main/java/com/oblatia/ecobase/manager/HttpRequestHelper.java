/*
 * Resolves a request URL against EcoApiConfig.activeHost and sends it through EcoApiClient as a
 * GET-style or POST call inside a TaskDispatcher task, reporting the response text to React Native
 * callbacks. requestUrl normalises the URL and hands off to requestAsync, which calls requestSync
 * from the task body and picks a callback from the returned string. An empty string is the single
 * failure signal between the task body and its completion handler.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.EcoApiConfig;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

public class HttpRequestHelper {

    public static void requestUrl(Context context, String method,
                                  String url, String params, Callback successCallback, Callback errCallback) {
        // Any URL starting with "http" (so also "https") is used as given; everything else is
        // treated as a path on the active host.
        if (url != null && url.startsWith("http")) {

        } else {
            // Only one leading slash is removed, so "/user/info" becomes "user/info" before the
            // host prefix is added.
            if (url != null && url.startsWith("/")) {
                url = url.substring(1, url.length());
            }
            url = EcoApiConfig.activeHost + url;
        }
        requestAsync(context, method, url, params, successCallback, errCallback);

    }

    public static void requestAsync(final Context context, final String method,
                                    final String url, final String params, final Callback successCallback, final Callback errCallback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, null, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                // Starts as the failure marker "" and stays so when there is no network, the
                // result is not a success, or an exception is thrown.
                Object rs = "";
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        HttpResult result = requestSync(context, method, url, params);
                        if (result.isSuccess())
                            rs = result.getResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rs = "";
                }
                return rs;
            }

            @Override
            public void onFinish(Object o) {
                // A non-empty string goes to successCallback, and "" goes to errCallback with that
                // empty string; a null value invokes neither callback.
                if (o != null) {
                    String result = (String) o;
                    if (!"".equals(result)) {
                        successCallback.invoke(result);
                    }else {
                        errCallback.invoke(result);
                    }

                }
            }

        });

    }

    private static HttpResult requestSync(Context context, String method, String url, String params) {
        HttpResult result;
        // Matching ignores case, so "post" or "Post" take the POST path; any other method, such as
        // "PUT", goes through requestWebUrl, and a null method throws inside the task, which is
        // caught and reported as "".
        if (method.equalsIgnoreCase("POST")) {
            result = EcoApiClient.getInstance().postWebUrlNoTag(new HttpHelper(), context, url, "", params);

        } else {
            result = EcoApiClient.getInstance().requestWebUrl(new HttpHelper(), context, url, params);

        }
        return result;
    }
}
