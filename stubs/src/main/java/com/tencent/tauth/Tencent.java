// Stand-in for the Tencent QQ Open SDK (not served by any registry): the entry point.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Plain stand-in: keeps the app id and the session token the app sets, and answers whether the QQ
 * app is installed. Sign-in and sharing are not available: they answer onError at once.
 */
public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.length() == 0) {
            return null;
        }
        return new Tencent(appId);
    }

    public String getAppId() {
        return token.getAppId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public boolean isSupportSSOLogin(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return notAvailable(listener, "login");
    }

    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        return notAvailable(listener, "loginServerSide");
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQzone");
    }

    /** No request was ever sent to QQ, so there is no result to hand over. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static int notAvailable(IUiListener listener, String what) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, what + ": QQ SDK is not available in this build", null));
        }
        return ERROR_NOT_AVAILABLE;
    }
}
