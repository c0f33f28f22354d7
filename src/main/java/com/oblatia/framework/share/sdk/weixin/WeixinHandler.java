package com.oblatia.framework.share.sdk.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareChannel;
import com.oblatia.framework.share.sdk.ShareDispatcher;
import com.oblatia.framework.share.sdk.ShareFactory;
import com.oblatia.framework.share.sdk.ShareListener;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ThreadHelper;
import com.oblatia.framework.share.sdk.util.DialogUtils;
import com.oblatia.framework.share.sdk.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.Map;

/**
 * WeChat friends and moments (one instance for both; the config given at init tells which). A
 * share becomes a WXMediaMessage (WeixinMessageBuilder) sent to the WeChat client; its answer, and
 * that of a sign-in, comes back through handleIntent (the app's wxapi entry activity).
 */
public class WeixinHandler extends ShareChannel {
    private static final String TAG = "WeixinHandler";
    private static final String AUTH_SCOPE = "snsapi_userinfo";
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private IWXAPI api;
    private String appId;
    private String appSecret;
    private SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
    private WeixinAuthToken authToken;
    private AuthListener shareCallback;
    private SHARE_MEDIA shareMedia;
    private ShareListener loginListener;

    @Override
    public void init(Context context, PlatformConfigs.PlatformConfig config) {
        super.init(context, config);
        if (config instanceof PlatformConfigs.WeixinConfig) {
            PlatformConfigs.WeixinConfig weixinConfig = (PlatformConfigs.WeixinConfig) config;
            media = weixinConfig.getMedia();
            if (api == null || !TextUtils.equals(appId, weixinConfig.appId)) {
                appId = weixinConfig.appId;
                api = null;
                if (!TextUtils.isEmpty(appId) && appContext != null) {
                    try {
                        api = WXAPIFactory.createWXAPI(appContext, appId, true);
                        api.registerApp(appId);
                    } catch (Exception e) {
                        // a WeChat client that cannot be checked counts as none
                        LogUtils.error(TAG, "WeChat api: " + e);
                        api = null;
                    }
                }
            }
            appSecret = weixinConfig.appSecret;
        }
        if (authToken == null && appContext != null) {
            authToken = new WeixinAuthToken(appContext, "quavolix" + SHARE_MEDIA.WEIXIN.toString());
        }
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    @Override
    public boolean isAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    @Override
    public boolean isSsoSupported() {
        return true;
    }

    @Override
    public String getSdkVersion() {
        return "opensdk";
    }

    @Override
    public boolean shareWithCallback(final ShareParams params, AuthListener listener) {
        final SHARE_MEDIA target = media;
        final AuthListener callback = ShareFactory.create(AuthListener.class, listener);
        if (api == null) {
            callback.onError(target, new Throwable("WeChat is not available (no app id, or the client cannot be checked)"));
            return false;
        }
        if (!api.isWXAppInstalled()) {
            callback.onError(target, new Throwable("WeChat is not installed"));
            return false;
        }
        // pictures may have to be downloaded: the message is built off the UI thread
        new ThreadHelper.AsyncTask2<SendMessageToWX.Req>() {
            @Override
            public SendMessageToWX.Req doInBackground() {
                WeixinMessageBuilder builder = new WeixinMessageBuilder(params);
                builder.shareType = builder.getShareType();
                WXMediaMessage message = builder.buildMessage();
                if (message == null) {
                    return null;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share" + System.currentTimeMillis();
                req.message = message;
                // mini programs can only go to a chat
                req.scene = target == SHARE_MEDIA.WEIXIN_CIRCLE && builder.getShareType() != 8
                        ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                return req;
            }

            @Override
            public void onPostExecute(SendMessageToWX.Req req) {
                if (req == null) {
                    callback.onError(target, new Throwable("nothing to share"));
                    return;
                }
                shareCallback = callback;
                shareMedia = target;
                boolean sent;
                try {
                    sent = api.sendReq(req);
                } catch (Exception e) {
                    sent = false;
                }
                if (!sent) {
                    shareCallback = null;
                    callback.onError(target, new Throwable("WeChat did not take the share"));
                }
            }
        }.execute();
        return false;
    }

    // ----- sign-in -----

    @Override
    public void login(ShareListener listener) {
        ShareListener callback = ShareFactory.create(ShareListener.class, listener);
        if (api == null || !api.isWXAppInstalled()) {
            callback.onError(SHARE_MEDIA.WEIXIN, 0, new Throwable("WeChat is not installed"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = AUTH_SCOPE;
        req.state = "auth" + System.currentTimeMillis();
        loginListener = callback;
        if (!api.sendReq(req)) {
            loginListener = null;
            callback.onError(SHARE_MEDIA.WEIXIN, 0, new Throwable("WeChat did not take the sign-in"));
        }
    }

    @Override
    public void logout(ShareListener listener) {
        if (authToken != null) {
            authToken.clearStored();
        }
        if (listener != null) {
            listener.onComplete(SHARE_MEDIA.WEIXIN, 1, null);
        }
    }

    @Override
    public boolean hasAccessToken() {
        return authToken != null && authToken.hasAccessToken();
    }

    @Override
    public boolean isTokenValid() {
        return authToken != null && authToken.isAccessTokenValid();
    }

    @Override
    public String getUid() {
        return authToken == null ? "" : authToken.getOpenId();
    }

    /**
     * The signed-in user's WeChat profile; signs in first when there is no token.
     */
    @Override
    public void getUserInfo2(ShareListener listener) {
        final ShareListener callback = ShareFactory.create(ShareListener.class, listener);
        if (!isTokenValid()) {
            login(new ShareListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    getUserInfo2(callback);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    callback.onError(SHARE_MEDIA.WEIXIN, 2, t);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    callback.onCancel(SHARE_MEDIA.WEIXIN, 2);
                }
            });
            return;
        }
        ThreadHelper.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = USER_INFO_URL + "?access_token=" + URLEncoder.encode(authToken.getAccessToken(), "UTF-8")
                            + "&openid=" + URLEncoder.encode(authToken.getOpenId(), "UTF-8");
                    Map<String, String> info = DialogUtils.parseMap(ShareDispatcher.getInstance(appContext).getClient().get(url));
                    if (info.isEmpty() || info.containsKey("errcode")) {
                        callback.onError(SHARE_MEDIA.WEIXIN, 2, new Throwable(String.valueOf(info.get("errmsg"))));
                        return;
                    }
                    info.put("screen_name", info.get("nickname"));
                    info.put("profile_image_url", info.get("headimgurl"));
                    info.put("uid", info.get("unionid") != null ? info.get("unionid") : info.get("openid"));
                    info.put("access_token", authToken.getAccessToken());
                    callback.onComplete(SHARE_MEDIA.WEIXIN, 2, info);
                } catch (Exception e) {
                    callback.onError(SHARE_MEDIA.WEIXIN, 2, e);
                }
            }
        });
    }

    /**
     * Turns the code of a sign-in into the access token (stored) and answers the sign-in.
     */
    private void fetchToken(final String code, final ShareListener listener) {
        ThreadHelper.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = TOKEN_URL + "?appid=" + URLEncoder.encode(appId, "UTF-8")
                            + "&secret=" + URLEncoder.encode(appSecret == null ? "" : appSecret, "UTF-8")
                            + "&code=" + URLEncoder.encode(code, "UTF-8")
                            + "&grant_type=authorization_code";
                    Map<String, String> answer = DialogUtils.parseMap(ShareDispatcher.getInstance(appContext).getClient().get(url));
                    if (answer.isEmpty() || answer.containsKey("errcode")) {
                        listener.onError(SHARE_MEDIA.WEIXIN, 0, new Throwable(String.valueOf(answer.get("errmsg"))));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : answer.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    if (authToken != null) {
                        authToken.updateFromBundle(bundle);
                    }
                    answer.put("code", code);
                    answer.put("uid", answer.get("unionid") != null ? answer.get("unionid") : answer.get("openid"));
                    listener.onComplete(SHARE_MEDIA.WEIXIN, 0, answer);
                } catch (Exception e) {
                    listener.onError(SHARE_MEDIA.WEIXIN, 0, e);
                }
            }
        });
    }

    // ----- answers of the client -----

    @Override
    public boolean isResponseIntent(Intent intent) {
        return intent.getExtras() != null && intent.getIntExtra("_wxapi_command_type", 0) != 0;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (api == null || intent == null) {
            return;
        }
        api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                onResponse(resp);
            }
        });
    }

    /**
     * Answer of the WeChat client to the last share or sign-in.
     */
    public void onResponse(BaseResp resp) {
        if (resp == null) {
            return;
        }
        LogUtils.info(TAG, "resp type " + resp.getType() + " err " + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            ShareListener listener = loginListener;
            loginListener = null;
            if (listener == null) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                fetchToken(((SendAuth.Resp) resp).code, listener);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel(SHARE_MEDIA.WEIXIN, 0);
            } else {
                listener.onError(SHARE_MEDIA.WEIXIN, 0, new Throwable(resp.errStr));
            }
            return;
        }
        AuthListener callback = shareCallback;
        shareCallback = null;
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onResult(shareMedia);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel(shareMedia);
        } else {
            callback.onError(shareMedia, new Throwable(resp.errStr));
        }
    }
}
