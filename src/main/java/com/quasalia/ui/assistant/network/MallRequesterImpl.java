/*
 * Sends the mall screen's HTTP requests through the shared HttpClientUtil instance, taking each
 * URL from ApiConfig. The two load methods decode a non-empty response body to a String and pass
 * it to the caller's RequestCallBack, or pass null when the body is empty. Any failure reaches the
 * caller as a bare onFail, with no status code or error. postEvent sends a POST and only logs the
 * Code and Message fields of the reply, so its caller learns nothing of the outcome. No state is
 * kept between calls.
 */
package com.quasalia.ui.assistant.network;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MallRequesterImpl implements MallRequester{

    @Override
    public void loadRecommendMalls(Context context, RequestParams params, final RequestCallBack callBack) {
        HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getRecommendMallsUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // With a null callBack the request still goes out, but the response is dropped.
                if (callBack != null) {
                    String body = null;
                    if(StringHelper.hasContent(responseBody)) {
                        // The bytes are decoded with the platform default charset, since no
                        // charset is given.
                        body = new String(responseBody);
                    }
                    callBack.onSuccess(body);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public void loadMallList(Context context, final RequestCallBack callBack) {
        // Unlike loadRecommendMalls, this GET carries no request parameters, so no token is sent.
        HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getMallListUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (callBack != null) {
                    String body = null;
                    if(StringHelper.hasContent(responseBody)) {
                        body = new String(responseBody);
                    }
                    callBack.onSuccess(body);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public void postEvent(Context context, RequestParams params) {
        HttpClientUtil.getInstance().post(context, ApiConfig.getInstance().getMallEventUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(StringHelper.hasContent(responseBody)) {
                    String body = new String(responseBody);
                    try {
                        // A body that is not valid JSON throws here, and the exception is only
                        // printed, never passed on.
                        JSONObject jo = new JSONObject(body);
                        Logger.debug("Code:" + jo.optString("Code") + ",Msg:" + jo.optString("Message"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
