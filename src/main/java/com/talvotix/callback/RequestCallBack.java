package com.talvotix.callback;

/** Result of a raw request: the response body, or a failure. */
public interface RequestCallBack {
    void onSuccess(String response);

    void onFail();
}
