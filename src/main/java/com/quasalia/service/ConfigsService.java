/*
 * Keeps app configuration up to date by fetching three sets of remote settings: menu and switch
 * keys through ConfigUtil, page configs through NewConfigUtil, and door data through DoorManager
 * and DoorController. Fetches start either from a start command whose Command extra is 2 or from
 * the network receiver whenever an active network becomes available. The receiver is registered in
 * onCreate and released in onDestroy, and it also arms the shared retryPending flag, which lets a
 * failed menu or new-config request retry once. Results are written through the Session and
 * utility singletons, not kept in the service.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.quasalia.door.DoorController;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ConfigUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.common.door.controller.DoorManager;
import com.oblatia.app.common.util.ListenerManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import org.apache.http.Header;
import org.json.JSONObject;

public class ConfigsService extends Service {
    private NetworkInfo networkInfo;
    private ConnectivityManager connectivityManager;
    /**
     * Set to true only by the network receiver and cleared by the first retry that uses it;
     * because both HTTP fetches share it, after a reconnect only the first failing request gets
     * its single retry and the other gives up.
     */
    private boolean retryPending = false; //发生断网错误时尝试重新加载
    /**
     * A network that becomes available triggers a fresh fetch of all three configs, while losing
     * the network only logs.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.e("test", "网络状态已经改变");
                // Both fields are reloaded on every broadcast, so they always hold the state from
                // the latest change.
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    //发送广播
                    Intent availableIntent = new Intent("network_change_available");
                    Bundle bundle = new Bundle();
                    availableIntent.putExtras(bundle);
                    sendBroadcast(availableIntent);
                    // Armed before the fetches start so that their failure callbacks can see it
                    // and retry once.
                    retryPending = true;
                    fetchBottomMenuConfig();
                    fetchNewConfig();
                    fetchDoorConfig();
                    Log.e("test", "当前网络名称：" + networkInfo.getTypeName());
                } else {
                    Log.e("test", "没有可用网络");
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // Only CONNECTIVITY_ACTION is subscribed, matching the action check in onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Holds the Command extra of the latest start request: 1 stops the service, 2 runs all three
     * fetches, and any other value, including the default 0 when the extra is absent, does
     * nothing.
     */
    private int command = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after killing it, since the
        // default result of onStartCommand is sticky; such a restart runs no fetch.
        if (intent != null) {
            command = intent.getIntExtra(ServiceLauncher.COMMAND_EXTRA, 0);
            switch (command) {
                case 1: //终止服务
                    stopSelf();
                    break;
                case 2: //执行服务
                    fetchBottomMenuConfig();
                    fetchNewConfig();
                    fetchDoorConfig();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends the six keys stored in the Session plus the device id as GET parameters and passes the
     * parsed JSON reply, with the same session, to ConfigUtil.updateAll.
     */
    private void fetchBottomMenuConfig() {
        RequestParams params = new RequestParams();
        Session session = Session.newInstance(this);
        String bottomMenuKey = session.getBottomMenuKey();
        String switchKey = session.getSwitchKey();
        String faceKey = session.getFaceKey();
        String searchTab = session.getSearchTabKey();
        String interceptKey = session.getInterceptKey();
        String homeKey = session.getHomeKey();
        params.put("key", bottomMenuKey);
        params.put("switchKey", switchKey);
        params.put("faceKey", faceKey);
        params.put("searchTabKey", searchTab);
        params.put("interceptKey", interceptKey);
        params.put("homeKey", homeKey);
        params.put("deviceId", session.getDeviceId());
        Logger.debug("m:faceKey=" + faceKey + " | bottomMenuKey=" + bottomMenuKey + " | switchKey=" + switchKey + " | searchTabKey=" + searchTab + " | interceptKey=" + interceptKey + " | deviceId=" + session.getDeviceId());

        HttpClientUtil.getInstance().get(ConfigsService.this, ApiConfig.getInstance().getBottomMenuUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body, or one PriceUtil.isValidString rejects, ends the call with no
                // update and no retry.
                if (bytes != null) {
                    String jsonString = new String(bytes);
                    if (PriceUtil.isValidString(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject != null) {
                                ConfigUtil.getInstance().updateAll(jsonObject, session);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (retryPending) {
                                // The flag is cleared before the recursive call, so the retry
                                // cannot retry again; a request that fails twice after one
                                // reconnect makes two calls in total.
                                retryPending = false;
                                //重试
                                fetchBottomMenuConfig();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                PriceUtil.logBytes("onFailure:", bytes);
                Log.e("test", "更新底部菜单配置 onFailure");
                if (retryPending) {
                    retryPending = false;
                    fetchBottomMenuConfig();
                }
            }
        });
    }


    /**
     * Unlike the other two fetches, runs as a TaskDispatcher background network task with the
     * application context, and has no retry path.
     */
    public void fetchDoorConfig() {
        Context context = QuasaliaApplication.getContext();
        try {
            TaskDispatcher.addBackgroundNetworkTask(context, new TaskDispatcher.TaskCallback() {
                @Override
                public Object onExcute() {
                    // Runs on the dispatcher's background thread; a null result or a null payload
                    // skips the DoorController update.
                    HttpResult httpResult = DoorManager.getInstance(context).fetchDoors();
                    if (httpResult != null) {
                        if (httpResult.getResult() != null) {
                            DoorController.getInstance().handleDoorData(context, httpResult.getResult().toString());
                        }
                    }
                    return null;
                }

                @Override
                public void onFinish(Object o) {
                    // Listeners get code -4082 once the task finishes, whether or not door data
                    // was handled.
                    ListenerManager.getInstance().notifyListeners(-4082, "");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request and retry pattern as fetchBottomMenuConfig, but sends the five new-config keys
     * from the Session and hands the reply to NewConfigUtil.updateFromJson.
     */
    private void fetchNewConfig() {
        RequestParams params = new RequestParams();
        final Session session = Session.newInstance(this);
        String homeKey = session.getNewConfigHomeKey();
        String jingpinKey = session.getNewConfigJingpinKey();
        String myKey = session.getNewConfigMyKey();
        String commonKey = session.getNewConfigCommonKey();
        String shareKey = session.getNewConfigShareKey();
        params.put("HomeKey", homeKey);
        params.put("JingpinKey", jingpinKey);
        params.put("MyKey", myKey);
        params.put("CommonKey", commonKey);
        params.put("ShareKey", shareKey);
        HttpClientUtil.getInstance().get(ConfigsService.this, ApiConfig.getInstance().getNewConfigUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    String jsonString = new String(bytes);
                    if (PriceUtil.isValidString(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject != null) {
                                NewConfigUtil.getInstance().updateFromJson(jsonObject, session);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (retryPending) {
                                retryPending = false;
                                fetchNewConfig();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                PriceUtil.logBytes("onFailure:", bytes);
                Log.e("test", "更新底部菜单配置 onFailure");
                if (retryPending) {
                    retryPending = false;
                    fetchNewConfig();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the service.
        unregisterReceiver(networkReceiver);
    }
}
