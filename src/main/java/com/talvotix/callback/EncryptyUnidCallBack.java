package com.talvotix.callback;

/** Receives the encrypted unid fetched from the server. */
public interface EncryptyUnidCallBack {
    void onSuccess(String encryptUnid);

    void onFail(String error);
}
