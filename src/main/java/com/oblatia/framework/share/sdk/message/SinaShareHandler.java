/*
 * Connects the sharing framework to the Weibo SDK for sign-in, token upkeep and posting. init
 * installs the SDK once and opens a SinaAuthStore, which login fills from the SDK's authorize
 * callback and logout clears. shareWithCallback stores its listener in shareCallback and goes
 * through shareWithAuth, which either posts through the Weibo client in shareViaClient, with the
 * result returning through handleIntent, or posts to the HTTP endpoint in shareViaApi, signing in
 * first when needed. share signs in when no uid or token is stored; otherwise it fetches the user
 * profile on a background thread. SSO sign-in and client sharing both build on the Activity in
 * activityRef, and onActivityResult hands matching results to ssoHandler.authorizeCallBack.
 */
package com.oblatia.framework.share.sdk.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareChannel;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareDispatcher;
import com.oblatia.framework.share.sdk.ShareFactory;
import com.oblatia.framework.share.sdk.ShareListener;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ThreadHelper;
import com.oblatia.framework.share.sdk.util.AppContext;
import com.oblatia.framework.share.sdk.util.DialogUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Desc 新浪分享
 */
public class SinaShareHandler extends ShareChannel {
    /**
     * Read by PatchProxy.proxy at the top of most methods; when the proxy result is not supported,
     * the normal body runs.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Sina
     */
    private static final String SCOPES = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
    /**
     * Filled from the SinaConfig in init; installSdk and refreshAccessToken both read it, so init
     * must run before either.
     */
    private String appKey = "";
    /**
     * Created in init, so any method that reads the store needs init to have run first.
     */
    private SinaAuthStore authStore;
    /**
     * Makes installSdk call WbSdk.install at most once per handler instance.
     */
    private boolean appInitialized;

    /**
     * sina weibo sdk handler to auth
     */
    private SsoHandler ssoHandler;

    /**
     * sina weibo sdk handler to share via client
     */
    private WbShareHandler shareHandler;

    /**
     * callback for the current share
     */
    private AuthListener shareCallback;


    /**
     * init the sdk of sina.
     *
     * @param context
     */
    @Override
    public void init(Context context, PlatformConfigs.PlatformConfig platformConfig) {
        if (PatchProxy.proxy(new Object[]{context, platformConfig}, this, redirect, false, 13668, new Class[]{Context.class, PlatformConfigs.PlatformConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context, platformConfig);
        this.appContext = context.getApplicationContext();
        // The cast requires the platform config for this channel to be a
        // PlatformConfigs.SinaConfig; any other type throws ClassCastException.
        this.appKey = ((PlatformConfigs.SinaConfig) platformConfig).appKey;
        // The preferences file name is "quavolix" followed by SHARE_MEDIA.SINA.toString(). Changing
        // either part leaves previously saved tokens unreachable.
        this.authStore = new SinaAuthStore(context, "quavolix" + SHARE_MEDIA.SINA.toString());
        // installSdk must come after appKey is assigned, because the AuthInfo it builds reads
        // appKey.
        installSdk(appContext);
    }

    private void installSdk(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 13669, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!appInitialized) {
            // AuthInfo combines appKey, ShareConfig.redirectUrl and SCOPES.
            WbSdk.install(context, new AuthInfo(context, appKey, ShareConfig.redirectUrl, SCOPES));
            appInitialized = true;
        }
    }


    /**
     * 从Oauth2AccessToken创建一个Bundle
     *
     * @param token
     * @return
     */
    private Bundle tokenToBundle(Oauth2AccessToken token) {
        Bundle data = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, redirect, false, 13670, new Class[]{Oauth2AccessToken.class}, Bundle.class);
        if (result.isSupported) {
            data = (Bundle) result.result;
        } else if (token != null) {
            data = new Bundle();
            data.putString(SinaAuthStore.KEY_UID, token.getUid());
            data.putString(SinaAuthStore.KEY_ACCESS_TOKEN, token.getToken());
            // Expiry goes in as a decimal string because updateFromBundle reads it back with
            // Long.parseLong; a null token gives a null Bundle, which updateFromBundle skips.
            data.putString(SinaAuthStore.KEY_EXPIRES_IN, "" + token.getExpiresTime());
            data.putString(SinaAuthStore.KEY_REFRESH_TOKEN, token.getRefreshToken());
        }
        return data;
    }

    /**
     * 解析Token json To bundle
     *
     * @param token
     * @return
     */
    private Bundle parseTokenJson(String token) {
        Bundle data = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, redirect, false, 13671, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            data = (Bundle) result.result;
        } else if (!TextUtils.isEmpty(token)) {
            // json.getString throws on a missing key, and the parse then returns null, which the
            // store ignores.
            // Empty or null input returns null.
            try {
                data = new Bundle();
                JSONObject json = new JSONObject(token);
                data.putString(SinaAuthStore.KEY_UID, json.getString(SinaAuthStore.KEY_UID));
                data.putString(SinaAuthStore.KEY_ACCESS_TOKEN, json.getString(SinaAuthStore.KEY_ACCESS_TOKEN));
                // expires_in in the JSON counts seconds from now and becomes absolute
                // milliseconds; for example, 7200 gives currentTimeMillis() + 7,200,000, the form
                // isTokenValid compares against.
                data.putString(SinaAuthStore.KEY_EXPIRES_IN, "" + (System.currentTimeMillis() + json.getLong(SinaAuthStore.KEY_EXPIRES_IN) * 1000L));
                data.putString(SinaAuthStore.KEY_REFRESH_TOKEN, json.getString(SinaAuthStore.KEY_REFRESH_TOKEN));
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
        }
        return data;
    }


    @Override
    public void login(ShareListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirect, false, 13672, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final ShareListener wrapper = ShareFactory.create(ShareListener.class, listener);
        // SsoHandler is built on this Activity, so a missing or finishing one is reported through
        // onError with code 0, and no sign-in starts.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            wrapper.onError(SHARE_MEDIA.SINA, 0, new Throwable("传入context错误，请传入Activity"));
            return;
        }
        // Kept in a field so that onActivityResult can route the authorize result back to it; each
        // login replaces the previous handler.
        ssoHandler = new SsoHandler(activityRef.get());
        ssoHandler.authorize(new WbAuthListener() {
            public static ChangeQuickRedirect redirect;

            /**
             * 当用户完成授权, 获得授权结果时
             * 此回调就会被执行
             *
             * @param token
             */
            public void a(Oauth2AccessToken token) {
                if (PatchProxy.proxy(new Object[]{token}, this, redirect, false, 13686, new Class[]{Oauth2AccessToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The token is saved before the listener hears of success, so code run in
                // onComplete, such as the retry in share, sees the new uid and token.
                Bundle data = tokenToBundle(token);
                authStore.updateFromBundle(data);
                wrapper.onComplete(SHARE_MEDIA.SINA, 0, DialogUtils.toMap(data));
            }

            /**
             * 当授权过程中被取消,
             * 如用户直接点击返回键取消授权过程
             * 此回调被调用
             */
            public void a() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 13687, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                wrapper.onCancel(SHARE_MEDIA.SINA, 0);
            }

            /**
             * 当授权过程中出现错误时
             * 如网络错误，服务器出错等
             * 此回调会被调用
             *
             * @param message
             */
            public void a(WbConnectErrorMessage message) {
                if (PatchProxy.proxy(new Object[]{message}, this, redirect, false, 13688, new Class[]{WbConnectErrorMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The SDK's error text becomes the Throwable message, and the code passed is 0.
                wrapper.onError(SHARE_MEDIA.SINA, 0, new Throwable(message.getErrorMessage()));
            }
        });
    }

    @Override
    public void logout(ShareListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirect, false, 13673, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored auth is erased first; the listener, if given, then receives code 1 and a null
        // map.
        this.authStore.clearAuth();
        if (listener != null) {
            listener.onComplete(getPlatformConfig().getMedia(), 1, (Map<String, String>) null);
        }
    }

    @Override
    public boolean isTokenValid() {
        boolean isTokenValid = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13674, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            isTokenValid = ((Boolean) result.result).booleanValue();
        } else {
            isTokenValid = this.authStore.isTokenValid();
        }
        return isTokenValid;
    }

    @Override
    public boolean isAppInstalled() {
        boolean isAppInstalled = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13675, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            isAppInstalled = ((Boolean) result.result).booleanValue();
        } else {
            // The app counts as installed only when WeiboAppManager returns app info whose
            // isLegal() is true.
            WbAppInfo appInfo = WeiboAppManager.getInstance(appContext).getWbAppInfo();
            if (appInfo == null || !appInfo.isLegal()) {
                isAppInstalled = false;
            }
        }
        return isAppInstalled;
    }

    @Override
    public boolean isSsoSupported() {
        return true;
    }

    public String getUid() {
        String uid = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13676, new Class[0], String.class);
        if (result.isSupported) {
            uid = (String) result.result;
        } else {
            uid = this.authStore.getUid();
        }
        return uid;
    }

    public SHARE_MEDIA getMedia() {
        return SHARE_MEDIA.SINA;
    }

    @Override
    public int getRequestCode() {
        // onActivityResult compares requestCode with this value before it hands the result to
        // ssoHandler.
        return 32973;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, redirect, false, 13677, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        // doResultIntent reports the client's outcome to this callback, which forwards a() to
        // onResult, b() to onCancel and c() to onError with an empty Throwable, all on
        // shareCallback.
        shareHandler.doResultIntent(intent, new WbShareCallback() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void a() {
                if (!PatchProxy.proxy(new Object[0], this, redirect, false, 13689, new Class[0], Void.TYPE).isSupported) {
                    shareCallback.onResult(getMedia());
                }
            }

            @Override
            public void b() {
                if (!PatchProxy.proxy(new Object[0], this, redirect, false, 13690, new Class[0], Void.TYPE).isSupported) {
                    shareCallback.onCancel(getMedia());
                }
            }

            @Override
            public void c() {
                if (!PatchProxy.proxy(new Object[0], this, redirect, false, 13691, new Class[0], Void.TYPE).isSupported) {
                    shareCallback.onError(getMedia(), new Throwable());
                }
            }
        });
    }

    @Override
    public boolean isResponseIntent(Intent intent) {
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, redirect, false, 13678, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            z = ((Boolean) result.result).booleanValue();
        } else if (intent.getExtras() == null || intent.getIntExtra("_weibo_resp_errcode", -1) < 0) {
            z = false;
        }
        return z;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirect, false, 13679, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results with another request code, or results that arrive before any login has created
        // ssoHandler, are ignored.
        if (requestCode == getRequestCode() && ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void share(ShareListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirect, false, 13680, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final ShareListener wrapper = ShareFactory.create(ShareListener.class, listener);
        // Both uid and token must be present. Otherwise login runs and, on success, share calls
        // itself again with the same wrapper; the retry takes the else branch because login stores
        // the new token first.
        if (TextUtils.isEmpty(getUid()) || !this.authStore.hasAccessToken()) {
            login(new ShareListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i), map}, this, redirect, false, 13693, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                        share(wrapper);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i), throwable}, this, redirect, false, 13694, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                        wrapper.onError(share_media, i, throwable);
                    }

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i)}, this, redirect, false, 13695, new Class[]{SHARE_MEDIA.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        wrapper.onCancel(share_media, i);
                    }
                }
            });
        } else {
            // an expired token is refreshed in the background, the request still goes out
            if (!isTokenValid()) {
                refreshAccessToken();
            }
            try {
                final StringBuilder url = new StringBuilder("https://api.weibo.com/2/users/show.json");
                // The query starts with "?&" followed by uid and the URL-encoded token;
                // hasAccessToken was checked above, so encode receives a non-empty string.
                url.append("?")
                        .append("&")
                        .append("uid=")
                        .append(getUid())
                        .append("&")
                        .append("access_token=")
                        .append(URLEncoder.encode(authStore.getAccessToken(), "UTF-8"));

                // The GET runs on a background thread, and its result is posted to the UI thread.
                ThreadHelper.runOnBackgroundThread(new Runnable() {
                    public void run() {
                        // The response text goes through DialogUtils.parseMap, and the resulting
                        // map is delivered to onComplete with code 2.
                        final Map<String, String> userInfo = DialogUtils.parseMap(ShareDispatcher
                                .getInstance(AppContext.get())
                                .getClient()
                                .get(url.toString()));

                        ThreadHelper.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect redirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, redirect, false, 13692, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                wrapper.onComplete(getMedia(), 2, userInfo);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Only exceptions thrown while building the URL or scheduling the Runnable arrive
                // here, reported with code 0; anything thrown inside the background Runnable
                // happens later, outside this try.
                wrapper.onError(getMedia(), 0, new Throwable(e));
            }
        }
    }

    private void refreshAccessToken() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 13681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A refresh is attempted only when a refresh token is stored; otherwise share goes on with
        // the stale access token.
        if (authStore != null && !TextUtils.isEmpty(this.authStore.getRefreshToken())) {
            AccessTokenKeeper.refreshToken(appKey, appContext, new RequestListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void a(String authedToken) {
                    if (PatchProxy.proxy(new Object[]{authedToken}, this, redirect, false, 13696, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Success replaces the stored auth with the parsed JSON. Unparseable text
                    // yields a null Bundle, as described in parseTokenJson.
                    authStore.updateFromBundle(parseTokenJson(authedToken));

                }

                @Override
                public void a(WeiboException e) {

                }
            });
        }
    }

    @Override
    public String getVersion() {
        return "4.1";
    }

    @Override
    public boolean shareWithCallback(final ShareParams params, AuthListener listener) {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, listener}, this, redirect, false, 13682, new Class[]{ShareParams.class, AuthListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            z = ((Boolean) result.result).booleanValue();
        } else {
            // shareCallback must be set before shareWithAuth runs, so that handleIntent has a
            // listener for client results; when the body runs, the method returns false, and the
            // outcome arrives later through the listener.
            this.shareCallback = ShareFactory.create(AuthListener.class, listener);
            shareWithAuth(params, shareCallback);
        }
        return z;
    }

    private void shareViaClient(final ShareParams params, final AuthListener callback) {

        if (PatchProxy.proxy(new Object[]{params, callback}, this, redirect, false, 13683, new Class[]{ShareParams.class, AuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // WbShareHandler is built on this Activity, so a missing or finishing one is reported to
        // the callback and nothing is sent.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            callback.onError(SHARE_MEDIA.SINA, new Throwable("传入context错误，请传入Activity"));
            return;
        }
        shareHandler = new WbShareHandler(activityRef.get());
        // registerApp runs before shareMessage, and the client's reply is later read through this
        // same shareHandler in handleIntent.
        shareHandler.registerApp();
        WeiboShareContent weibo = new WeiboShareContent(params);
        shareHandler.shareMessage(weibo.buildMessage(), false);


    }


    private void shareWithAuth(final ShareParams params, final AuthListener callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, redirect, false, 13684, new Class[]{ShareParams.class, AuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With ssoOnly set and fallback not disabled, sign-in always runs, even when a valid token
        // exists, and the post then goes through the HTTP API. Otherwise a valid token goes
        // straight to the client, and an invalid one signs in before using the client. Errors and
        // cancels from login are passed on without their int code.
        if (ShareConfig.ssoOnly && !ShareConfig.fallbackDisabled) {
            login(new ShareListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i), map}, this, redirect, false, 13700, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                        shareViaApi(params, callback);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i), throwable}, this, redirect, false, 13701, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                        callback.onError(share_media, throwable);
                    }

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i)}, this, redirect, false, 13702, new Class[]{SHARE_MEDIA.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        callback.onCancel(share_media);
                    }

                }
            });
        } else if (isTokenValid()) {
            shareViaClient(params, callback);
        } else {
            login(new ShareListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i), map}, this, redirect, false, 13697, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                        shareViaClient(params, callback);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i), throwable}, this, redirect, false, 13698, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                        callback.onError(share_media, throwable);
                    }

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    if (!PatchProxy.proxy(new Object[]{share_media, new Integer(i)}, this, redirect, false, 13699, new Class[]{SHARE_MEDIA.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        callback.onCancel(share_media);
                    }

                }
            });
        }
    }

    private void shareViaApi(final ShareParams params, final AuthListener callback) {
        if (!PatchProxy.proxy(new Object[]{params, callback}, this, redirect, false, 13685, new Class[]{ShareParams.class, AuthListener.class}, Void.TYPE).isSupported) {
            new ThreadHelper.ProgressAsyncTask(null) {
                public static ChangeQuickRedirect redirect;

                @Override
                public Object doInBackground() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 13703, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    }
                    WeiboShareContent weibo = new WeiboShareContent(params);


                    //send weibo via open api.
                    byte[] result = weibo.getImageBytes(weibo.getImageMaxSize());
                    if (weibo.getImage() == null) {
                        // do nothing.
                    }

                    Map<String, String> headers = new HashMap<String, String>();
                    // The one-argument URLEncoder.encode uses the platform default charset; the
                    // access token is added without encoding.
                    headers.put("status", URLEncoder.encode(weibo.buildText()));
                    headers.put("access_token", authStore.getAccessToken());

                    String rsp = null;
                    // Without an image, a text-only post is sent; with an image, the bytes go into
                    // the payload under the key pic.
                    if (weibo.getImage() == null) {
                        rsp = ShareDispatcher
                                .getInstance(AppContext.get())
                                .getClient()
                                .post(headers, "https://api.weibo.com/2/statuses/share.json", false);
                    } else {
                        Map<String, byte[]> payload = new HashMap<String, byte[]>();
                        if (result != null) {
                            payload.put("pic", result);
                        }
                        rsp = ShareDispatcher
                                .getInstance(AppContext.get())
                                .getClient()
                                .post(payload, "https://api.weibo.com/2/statuses/share.json", headers);
                    }

                    // A null response is reported as an error with an empty Throwable; any
                    // non-null response counts as success, whatever it contains, and both outcomes
                    // are posted to the UI thread.
                    if (rsp == null) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect redirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, redirect, false, 13704, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onError(getMedia(), new Throwable());
                            }
                        });
                    } else {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect redirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, redirect, false, 13705, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onResult(getMedia());
                            }
                        });
                    }
                    return null;
                }
            }.execute();
        }
    }
}
