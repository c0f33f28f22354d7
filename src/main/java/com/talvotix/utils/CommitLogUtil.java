package com.talvotix.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.api.ApiConfig;

import org.apache.http.Header;

/** Sends a client log line (e.g. a malformed url) to the server. */
public class CommitLogUtil {
    public static void commitLogMethod(Context context, String content, int type) {
        if (context == null || content == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("type", String.valueOf(type));
        params.put("userid", Session.newInstance(context).getUserId());
        HttpClientUtil.getInstance().post(context, ApiConfig.getInstance().getCommitLogUrl(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }
}
