// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): sign-in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/** Plain stand-in: Weibo sign-in is not available, so authorize answers with an error at once. */
public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        boolean installed = activity != null && WeiboAppManager.getInstance(activity).getWbAppInfo() != null;
        listener.a(new WbConnectErrorMessage("-1", installed ? "Weibo SDK is not available in this build"
                : "Weibo client is not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // no authorisation was started
    }
}
