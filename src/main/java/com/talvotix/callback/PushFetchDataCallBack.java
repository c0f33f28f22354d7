package com.talvotix.callback;

/** Hands a message pushed from a page's JS to the native side. */
public interface PushFetchDataCallBack {
    void onSuccess(String message);
}
