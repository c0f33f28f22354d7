package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.share.sdk.util.AppContext;

import java.lang.ref.WeakReference;

/**
 * One platform's sharing and sign-in. ShareManager drives a channel through init, share,
 * authorize, getUserInfo, onActivityResult and onNewIntent; a channel overrides the steps it
 * supports (login, shareWithCallback, getUserInfo2, handleIntent, ...). Steps a channel does not
 * support answer with an error.
 */
public abstract class ShareChannel {
    protected WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    protected Context appContext;
    private Context context;
    private PlatformConfigs.PlatformConfig platformConfig;
    private String text;

    /**
     * Binds the channel to the activity (or context) it shares from and to the platform's keys.
     */
    public void init(Context context, PlatformConfigs.PlatformConfig config) {
        if (context != null) {
            this.context = context instanceof Activity ? null : context;
            this.appContext = context.getApplicationContext();
            AppContext.set(this.appContext);
            if (context instanceof Activity) {
                activityRef = new WeakReference<Activity>((Activity) context);
            }
        }
        this.platformConfig = config;
        prepareShare(context, config);
    }

    /**
     * Runs at the end of init.
     */
    public void prepareShare(Context context, PlatformConfigs.PlatformConfig config) {
    }

    public Context getContext() {
        if (context != null) {
            return context;
        }
        Activity activity = activityRef.get();
        if (activity != null) {
            return activity;
        }
        return appContext != null ? appContext : AppContext.getContext();
    }

    public PlatformConfigs.PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    // ----- sharing -----

    /**
     * Shares params; the outcome reaches listener. Returns whether it finished at once.
     */
    public boolean share(ShareParams params, AuthListener listener) {
        return shareWithCallback(params, listener);
    }

    public boolean shareWithCallback(ShareParams params, AuthListener listener) {
        return authorize(params, listener);
    }

    public boolean authorize(ShareParams params, AuthListener listener) {
        if (listener != null) {
            listener.onError(getMediaOrNull(), new Throwable("sharing is not supported by " + getClass().getSimpleName()));
        }
        return false;
    }

    public void shareMedia(ShareListener listener) {
        share(listener);
    }

    // ----- sign-in -----

    public void authorize(ShareListener listener) {
        login(listener);
    }

    public void login(ShareListener listener) {
        setListener(listener);
    }

    public void setListener(ShareListener listener) {
        if (listener != null) {
            listener.onError(getMediaOrNull(), 0, new Throwable("sign-in is not supported by " + getClass().getSimpleName()));
        }
    }

    public void setAuthListener(ShareListener listener) {
    }

    public void logout(ShareListener listener) {
        if (listener != null) {
            listener.onComplete(getMediaOrNull(), 1, null);
        }
    }

    /**
     * The signed-in user's profile (action 2).
     */
    public void getUserInfo(ShareListener listener) {
        share(listener);
    }

    public void share(ShareListener listener) {
        getUserInfo2(listener);
    }

    public void getUserInfo2(ShareListener listener) {
        if (listener != null) {
            listener.onError(getMediaOrNull(), 2, new Throwable("user info is not supported by " + getClass().getSimpleName()));
        }
    }

    public boolean isAuthorized() {
        return isTokenValid();
    }

    public boolean isTokenValid() {
        return hasAccessToken();
    }

    public boolean hasAccessToken() {
        return false;
    }

    public boolean hasAuthInfo() {
        return isAuthorized();
    }

    public String getUid() {
        return "";
    }

    // ----- platform facts -----

    public boolean isInstalled() {
        return isAppInstalled();
    }

    public boolean isAppInstalled() {
        return isQQInstalled();
    }

    public boolean isQQInstalled() {
        return true;
    }

    public boolean isSupportAuth() {
        return isSsoSupported();
    }

    public boolean isSsoSupported() {
        return isSsoAvailable();
    }

    public boolean isSsoAvailable() {
        return false;
    }

    public boolean isCallbackRequired() {
        return false;
    }

    public String getVersion() {
        return getSdkVersion();
    }

    public String getSdkVersion() {
        return "";
    }

    // ----- results -----

    /**
     * Request code of the platform's activity results; -1 for none.
     */
    public int getRequestCode() {
        return -1;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean canHandle(Intent intent) {
        return intent != null && isResponseIntent(intent);
    }

    public boolean isResponseIntent(Intent intent) {
        return false;
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    private SHARE_MEDIA getMediaOrNull() {
        return platformConfig == null ? null : platformConfig.getMedia();
    }
}
