package com.oblatia.framework.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.share.controller.ShareController;
import com.oblatia.framework.share.controller.ShareDispatcher;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.util.PackageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in and sharing through the social platforms. Each platform signs in through an
 * {@link AuthHandler} per ShareType (by default the share sdk's channel, see SdkAuthHandler;
 * registerAuthHandler replaces it); a platform without one, or whose app is not installed, answers
 * sign-in requests with onError. Activity results and new intents go on to the share sdk.
 */
public class SocialService {
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WEIBO = "com.sina.weibo";

    private static volatile SocialService instance;

    private final ShareConfig config = new ShareConfig();
    private final Map<ShareType, AuthHandler> authHandlers = new EnumMap<>(ShareType.class);
    private final Map<ShareType, ShareSender> shareSenders = new EnumMap<>(ShareType.class);
    private final List<ActivityResultListener> resultListeners = new ArrayList<>();
    private WeakReference<Activity> preparedActivity;

    /**
     * A platform SDK's sign-in.
     */
    public interface AuthHandler {
        void authorize(Activity activity, ShareConfig config, ShareAuthListener listener);

        void getPlatformInfo(Activity activity, ShareConfig config, PlatformInfoListener listener);

        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent intent);
    }

    /**
     * A platform SDK's sharing: sends what a ShareController prepared and reports the outcome.
     */
    public interface ShareSender {
        void send(Activity activity, ShareType type, BaseShareInfo info, ShareCallback callback);
    }

    public interface ShareCallback {
        void onSuccess();

        void onFailed(int code, String message);
    }

    /**
     * Something waiting for an activity result (a share in progress).
     */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private SocialService() {
        for (ShareType type : new ShareType[]{ShareType.SINA, ShareType.QQ_ZONE, ShareType.QQ_FRIENDS,
                ShareType.WX_FRIENDS, ShareType.WX_CIRCLES}) {
            authHandlers.put(type, new SdkAuthHandler(type));
        }
    }

    public static SocialService getInstance() {
        if (instance == null) {
            synchronized (SocialService.class) {
                if (instance == null) {
                    instance = new SocialService();
                }
            }
        }
        return instance;
    }

    public ShareConfig getConfig() {
        return config;
    }

    public synchronized void registerAuthHandler(ShareType type, AuthHandler handler) {
        authHandlers.put(type, handler);
    }

    public synchronized void registerShareSender(ShareType type, ShareSender sender) {
        shareSenders.put(type, sender);
    }

    public synchronized ShareSender getShareSender(ShareType type) {
        return shareSenders.get(type);
    }

    /**
     * Shares info to one platform right away (without the choice dialog); returns the controller
     * doing it, null when the platform has none.
     */
    public ShareController directShare(Activity activity, ShareType type, BaseShareInfo info) {
        prepare(activity);
        return ShareDispatcher.share(activity, type, info);
    }

    public synchronized void addActivityResultListener(ActivityResultListener listener) {
        if (!resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    public synchronized void removeActivityResultListener(ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    /**
     * Remembers the activity that the next sign-in or share runs from.
     */
    public SocialService prepare(Activity activity) {
        preparedActivity = new WeakReference<>(activity);
        return this;
    }

    public Activity getPreparedActivity() {
        return preparedActivity == null ? null : preparedActivity.get();
    }

    private synchronized AuthHandler getAuthHandler(ShareType type) {
        return authHandlers.get(type);
    }

    /**
     * Whether the platform's app needed for type is installed.
     */
    public boolean isPlatformInstalled(Context context, ShareType type) {
        switch (type) {
            case WX_FRIENDS:
            case WX_CIRCLES:
                return getWechatInstalled(context);
            case QQ_FRIENDS:
            case QQ_ZONE:
                return getQQInstalled(context);
            case SINA:
                return PackageUtil.isInstalled(context, PACKAGE_WEIBO);
            default:
                return true;
        }
    }

    public void doAuthVerify(Activity activity, ShareType type, ShareAuthListener listener) {
        if (listener != null) {
            listener.onStart(type);
        }
        AuthHandler handler = getAuthHandler(type);
        if (handler == null) {
            if (listener != null) {
                listener.onError(new AuthException("sign-in through " + type + " is not available"), type);
            }
            return;
        }
        if (type != ShareType.SINA && !isPlatformInstalled(activity, type)) {
            if (listener != null) {
                listener.onError(new AuthException("the app for " + type + " is not installed"), type);
            }
            return;
        }
        try {
            handler.authorize(activity, config, listener);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(new AuthException("sign-in through " + type + " failed", e), type);
            }
        }
    }

    public void getPlatformInfo(Activity activity, ShareType type, PlatformInfoListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        AuthHandler handler = getAuthHandler(type);
        if (handler == null) {
            if (listener != null) {
                listener.onError(-1, "user info of " + type + " is not available");
            }
            return;
        }
        try {
            handler.getPlatformInfo(activity, config, listener);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<AuthHandler> handlers;
        List<ActivityResultListener> listeners;
        synchronized (this) {
            handlers = new ArrayList<>(authHandlers.values());
            listeners = new ArrayList<>(resultListeners);
        }
        for (AuthHandler handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
        for (ActivityResultListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        com.oblatia.framework.share.sdk.ShareDispatcher.get(getPreparedActivity()).onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        List<AuthHandler> handlers;
        synchronized (this) {
            handlers = new ArrayList<>(authHandlers.values());
        }
        for (AuthHandler handler : handlers) {
            handler.onNewIntent(intent);
        }
        com.oblatia.framework.share.sdk.ShareDispatcher.get(getPreparedActivity()).onNewIntent(intent);
    }

    public boolean getWechatInstalled(Context context) {
        return PackageUtil.isInstalled(context, PACKAGE_WECHAT);
    }

    public boolean getQQInstalled(Context context) {
        return PackageUtil.isInstalled(context, PACKAGE_QQ);
    }

    public void showShareDialog(Dialog dialog) {
        Activity activity = dialog == null ? null : dialog.getOwnerActivity();
        if (dialog != null && (activity == null || !activity.isFinishing())) {
            dialog.show();
        }
    }

    /**
     * Bundle of a finished sign-in, from the platform's answer.
     */
    public static Bundle toBundle(Map<String, String> values) {
        Bundle bundle = new Bundle();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
