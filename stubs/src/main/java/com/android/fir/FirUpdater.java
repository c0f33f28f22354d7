// Stand-in for the fir.im test-build updater (FirUpdater, not served by any registry): only the members this app calls.
// The fir.im service is not available here, so a check finds no update and tells the user so.
package com.android.fir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class FirUpdater {

    private static final String TAG = "FirUpdater";

    private final Context context;
    private String apiToken;
    private String appId;
    private boolean forceUpdate;

    public FirUpdater(Context context) {
        this.context = context;
    }

    public FirUpdater setApiToken(String apiToken) {
        this.apiToken = apiToken;
        return this;
    }

    public FirUpdater setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public FirUpdater setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public void check() {
        Log.i(TAG, "update check for app " + appId + " (force " + forceUpdate + "): service not available");
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                Toast.makeText(context, "测试包更新服务不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
