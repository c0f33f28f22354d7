// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): sharing through the Weibo client.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Plain stand-in: there is no SDK to hand the message to the client, so nothing is shared. A result
 * intent is read by its "_weibo_resp_errcode" (0 success, 1 cancel, anything else failure).
 */
public class WbShareHandler {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = activity != null && WeiboAppManager.getInstance(activity).getWbAppInfo() != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity != null) {
            Toast.makeText(activity, registered ? "微博分享不可用" : "未安装微博", Toast.LENGTH_SHORT).show();
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        int code = intent != null ? intent.getIntExtra(EXTRA_ERRCODE, -1) : -1;
        if (code == 0) {
            callback.a();
        } else if (code == 1) {
            callback.b();
        } else {
            callback.c();
        }
    }
}
