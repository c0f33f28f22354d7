/*
 * Runs AppFileUtil.fetchUnid once for each delivered intent on the IntentService worker thread,
 * and only logs the callback's result or error.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quasalia.utils.AppFileUtil;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.orhanobut.logger.Logger;

/**
 * 完成加密UNID
 */
public class EncryptionUnidService extends IntentService {

    public EncryptionUnidService() {
        // The name given here names the worker thread.
        super("EncryptionUnidService");

    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        AppFileUtil.fetchUnid(this, new EncryptyUnidCallBack() {
            @Override
            public void onSuccess(String result) {
                Logger.d("Service onSuccess:" + result);
            }

            @Override
            public void onFail(String error) {
                Logger.d("Service Fail:" + error);
            }
        });
    }
}
