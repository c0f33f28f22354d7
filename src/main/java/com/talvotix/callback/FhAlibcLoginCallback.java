package com.talvotix.callback;

/** The app's own Taobao (Baichuan) login callback. */
public interface FhAlibcLoginCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
