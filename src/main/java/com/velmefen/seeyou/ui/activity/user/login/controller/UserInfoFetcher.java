/*
 * Fetches a third-party profile for a Token by calling the matching platform's user API through
 * LoginManager, and returns a UserInfo2 holding the nickname, avatar URL and raw JSON.
 * fetchUserInfo picks QQ, WeChat or Weibo from token.type, and each fetcher also saves the chosen
 * avatar through AccountInfoManager under that type. An unknown type or an unsuccessful response
 * yields an empty UserInfo2, never null.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.activity.user.login.model.UserInfo2;
import com.oblatia.app.common.manager.AccountManager2;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 通过第三方Token/OAuth2Token获取用户信息
 */
public class UserInfoFetcher {

    /**
     * 通过第三方Token/OAuth2Token获取用户信息
     */
    public static UserInfo2 fetchUserInfo(Context context, Token token) {
        // Defaults to an empty object so an unknown token type still returns a non-null result.
        UserInfo2 userInfo = new UserInfo2();

        // 1=微博，4=QQ，2=微信
        if (token.type == 1) {
            userInfo = fetchWeiboUserInfo(context, token);
        } else if (token.type == 4) {
            userInfo = fetchQqUserInfo(context, token);
        } else if (token.type == 2) {
            userInfo = fetchWeixinUserInfo(context, token);
        }
        return userInfo;
    }

    /**
     * QQ用户信息
     */
    public static UserInfo2 fetchQqUserInfo(Context context, Token token) {
        UserInfo2 userInfo = new UserInfo2();
        StringBuffer urlString = new StringBuffer();
        urlString.append("https://graph.qq.com/user/get_user_info?")
                .append("access_token=" + token.token)
                .append("&oauth_consumer_key="
                        + AccountManager2.getInstance()
                        .getQZONE_CLIENT_ID())
                .append("&openid=" + token.uid);
        try {
            // The QQ parameters are already in the URL, so getWithQuery gets a null query and only
            // adds the common parameters.
            HttpResult rst = new LoginManager(context).getWithQuery(
                    new HttpHelper(), urlString.toString(), null);
            if (HttpResult.isSuccess(rst)) {
                String json = rst.getResult().toString();
                JSONObject info = new JSONObject(json);
                // Prefers figureurl_qq_2 and falls back to figureurl_qq_1 when it is empty; the
                // result may still be empty and is saved as such.
                String headurl = info.optString("figureurl_qq_2");
                if (StringUtils2.isEmpty(headurl)) {
                    headurl = info.optString("figureurl_qq_1");
                }
                userInfo.nickname = info.optString("nickname");
                userInfo.avatarUrl = headurl;
                userInfo.rawJson = json;

                // 保存头像
                AccountInfoManager store = AccountInfoManager.getInstance(context);
                // The avatar is saved only after a successful response, once the UserInfo2 fields
                // are set.
                store.saveThirdPartyAvatar(token.type, headurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * 微信用户信息
     */
    public static UserInfo2 fetchWeixinUserInfo(Context context, Token token) {
        UserInfo2 userInfo = new UserInfo2();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // These pairs go through getWithParams, which URL-encodes each value; token.token is also
        // passed as its token argument.
        params.add(new BasicNameValuePair("openid", token.uid));
        params.add(new BasicNameValuePair("access_token", token.token));
        params.add(new BasicNameValuePair("lang", "zh_CN"));// 返回的语言
        try {
            HttpResult rst = new LoginManager(context).getWithParams(
                    new HttpHelper(),
                    "https://api.weixin.qq.com/sns/userinfo", params,
                    token.token);
            if (HttpResult.isSuccess(rst)) {
                String json = rst.getResult().toString();
                JSONObject info = new JSONObject(json);
                // WeChat's avatar comes from headimgurl only, with no fallback field.
                String headurl = info.optString("headimgurl");
                userInfo.nickname = info.optString("nickname");
                userInfo.avatarUrl = headurl;
                userInfo.rawJson = json;

                // 保存头像
                AccountInfoManager store = AccountInfoManager.getInstance(context);
                store.saveThirdPartyAvatar(token.type, headurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 获取微博用户头像和昵称
     */
    public static UserInfo2 fetchWeiboUserInfo(Context context, Token token) {
        UserInfo2 userInfo = new UserInfo2();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Besides uid and access token, the Weibo request carries the app key from AccountManager2
        // as source.
        params.add(new BasicNameValuePair("source", AccountManager2.getInstance()
                .getSINA_APPKEY()));
        params.add(new BasicNameValuePair("uid", token.uid));
        params.add(new BasicNameValuePair("access_token", token.token));
        try {
            HttpResult rst = new LoginManager(context).getWithParams(
                    new HttpHelper(),
                    "https://api.weibo.com/2/users/show.json", params,
                    token.token);
            if (HttpResult.isSuccess(rst)) {
                String json = rst.getResult().toString();
                JSONObject info = new JSONObject(json);
                // Example: if avatar_hd is empty and avatar_large is set, avatar_large is used;
                // profile_image_url is the last fallback.
                String headurl = info.optString("avatar_hd");
                if (StringUtils2.isEmpty(headurl)) {
                    headurl = info.optString("avatar_large");
                }
                if (StringUtils2.isEmpty(headurl)) {
                    headurl = info.optString("profile_image_url");
                }
                // Weibo's display name is read from name, unlike the nickname field used for QQ
                // and WeChat.
                userInfo.nickname = info.optString("name");
                userInfo.avatarUrl = headurl;
                userInfo.rawJson = json;

                // 保存头像
                AccountInfoManager store = AccountInfoManager.getInstance(context);
                store.saveThirdPartyAvatar(token.type, headurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }
}
