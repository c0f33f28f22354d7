/*
 * Registers the device with the server by posting the device id and, when present, the Mi Push
 * registration id, along with the session token. Work starts from onStartCommand rather than
 * onHandleIntent, which is empty, and the request runs asynchronously. A reply whose rt is 1 stops
 * the service; other parsed replies retry up to twice, three seconds apart, while HTTP failures
 * are only logged.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.quasalia.api.ApiConfig;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wbtech.ums.g;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.apache.http.Header;

public class SubmitDeviceIdService extends IntentService {

    public SubmitDeviceIdService() {
        super("SubmitDeviceIdService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    /**
     * Command 0, which is also the value when the extra is absent, stops the service; 1 resets the
     * retry counter and submits.
     */
    private int command = 0;
    /**
     * Counts delayed retries for the current start; reset on every command 1.
     */
    private int retryCount = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            command = intent.getIntExtra(ServiceLauncher.COMMAND_EXTRA, 0);
            switch (command) {
                case 0: //终止服务
                    stopSelf();
                    break;
                case 1: //执行服务
                    retryCount = 0;
                    submitDeviceId();
                    break;

            }
        }
        // The super call still queues the intent for the empty onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }


    private void submitDeviceId() {
        // No request and no retry are made when NetUtil reports no network.
        if (!NetUtil.isNetworkAvailable(this, true)) {
            return;
        }

        String deviceId = Session.newInstance(this).getDeviceId();
        if (!PriceUtil.isValidString(deviceId)) { //为获取到idw号
            // Falls back to g.p() when the session holds no usable device id.
            deviceId = g.p();
        }

        final String token = Session.newInstance(this).getToken();
        RequestParams params = new RequestParams();
        params.put("DeviceToken", deviceId);
        String regId = MiPushClient.getRegId(this);
        // RegistrationId is sent only when the push client has returned a non-empty id.
        if (StringHelper.isNotEmpty(regId)) {
            params.put("RegistrationId", regId);
        }
        // the token itself is kept out of the log
        Logger.debug("submitDeviceId Token:" + (PriceUtil.isValidString(token) ? "***" : token));
        HttpClientUtil.getInstance().post(SubmitDeviceIdService.this, ApiConfig.getInstance().getSubmitDeviceIdUrl(), params, token, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Empty bodies, invalid strings and replies that do not parse into Result are
                // ignored and leave the service running.
                if (PriceUtil.hasBytes(bytes)) {
                    String result = new String(bytes);
                    if (PriceUtil.isValidString(result)) {
                        Logger.debug("onSuccess:" + result);
                        Result rt = JsonUtil.fromJson(result, Result.class);
                        if (rt != null) {
                            int resultCode = rt.getRt();
                            String msg = rt.getMsg();
                            if (resultCode == 1) {
                                stopSelf();
                            } else {
                                // Allows two delayed retries: if rt is never 1, the first call is
                                // followed by retries each 3000 ms after the previous reply, then
                                // the count reaches 2 and submission stops after three calls.
                                if(retryCount < 2){
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitDeviceId();
                                        }
                                    }, 3000);
                                    retryCount++;
                                }
                            }
                        }


                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                PriceUtil.logBytes("onFailure:", bytes);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
