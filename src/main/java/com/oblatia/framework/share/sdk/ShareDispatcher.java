package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.share.sdk.http.HttpApi;
import com.oblatia.framework.share.sdk.http.HttpHelper;
import com.oblatia.framework.share.sdk.util.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the share sdk: one ShareManager (the channels) and the http client the channels post
 * with.
 */
public final class ShareDispatcher {
    private static volatile ShareDispatcher instance;

    private final ShareManager manager;
    private final Client client = new Client(new HttpHelper());

    private ShareDispatcher(Context context) {
        manager = new ShareManager(context);
    }

    public static ShareDispatcher get(Context context) {
        if (instance == null) {
            synchronized (ShareDispatcher.class) {
                if (instance == null) {
                    Context app = context == null ? AppContext.getContext() : context.getApplicationContext();
                    AppContext.set(app);
                    instance = new ShareDispatcher(app);
                }
            }
        }
        return instance;
    }

    public static ShareDispatcher getInstance(Context context) {
        return get(context);
    }

    public ShareManager getManager() {
        return manager;
    }

    public Client getClient() {
        return client;
    }

    public void share(Activity activity, ShareBuilder request, AuthListener listener) {
        manager.share(activity, request, listener);
    }

    /**
     * Signs in through who. The channel is set up first, as its checks need its platform sdk.
     */
    public void authorize(Activity activity, SHARE_MEDIA who, ShareListener listener) {
        if (prepareAuth(activity, who, 0, listener)) {
            manager.authorize(activity, who, listener);
        }
    }

    public void getUserInfo(Activity activity, SHARE_MEDIA who, ShareListener listener) {
        if (prepareAuth(activity, who, 2, listener)) {
            manager.getUserInfo(activity, who, listener);
        }
    }

    public boolean isInstalled(Activity activity, SHARE_MEDIA who) {
        ShareChannel channel = setUp(activity, who);
        return channel != null && channel.isInstalled();
    }

    private ShareChannel setUp(Activity activity, SHARE_MEDIA who) {
        ShareChannel channel = who == null ? null : manager.getHandler(who);
        if (channel != null && activity != null) {
            channel.init(activity, PlatformConfigs.getConfig(who));
        }
        return channel;
    }

    /**
     * Sets the channel up on activity; answers listener with an error (and false) when the
     * platform cannot sign in, as ShareManager then stays silent.
     */
    private boolean prepareAuth(Activity activity, SHARE_MEDIA who, int action, ShareListener listener) {
        String problem = null;
        if (activity == null) {
            problem = "no activity to sign in from";
        } else {
            ShareChannel channel = setUp(activity, who);
            PlatformConfigs.PlatformConfig config = who == null ? null : PlatformConfigs.getConfig(who);
            if (channel == null) {
                problem = "no channel for " + who;
            } else if (config != null && !config.isConfigured()) {
                problem = "no app key is set for " + who;
            } else if (!channel.isSupportAuth()) {
                problem = "sign-in through " + who + " is not available";
            }
        }
        if (problem != null) {
            if (listener != null) {
                listener.onError(who, action, new Throwable(problem));
            }
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        manager.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        manager.onNewIntent(intent);
    }

    /**
     * Blocking http calls of the channels (call off the UI thread).
     */
    public static final class Client {
        private final HttpApi api;

        Client(HttpApi api) {
            this.api = api;
        }

        public String get(String url) {
            return api.fetchString(url);
        }

        public byte[] getBytes(String url) {
            return api.fetchBytes(url);
        }

        public String post(Map<String, String> form, String url, boolean isJson) {
            return api.postForm(form == null ? null : new HashMap<String, String>(form), url, isJson);
        }

        public String post(Map<String, byte[]> files, String url, Map<String, String> form) {
            return api.postMultipart(files == null ? null : new HashMap<String, byte[]>(files), url,
                    form == null ? null : new HashMap<String, String>(form));
        }
    }
}
