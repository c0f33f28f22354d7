package com.velmefen.seeyou.ui.activity.user.controller;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * 当前会话：登录用户的 id 与 token；未登录时使用游客（虚拟）会话。
 */
public class UserSessionController {
    private static UserSessionController instance;

    public static synchronized UserSessionController getInstance() {
        if (instance == null) {
            instance = new UserSessionController();
        }
        return instance;
    }

    /**
     * 登录用户 id，未登录为 0
     */
    public int getUserId(Context context) {
        return AccountInfoStore.getInstance(context).getUserId();
    }

    public void setUserId(Context context, int userId) {
        AccountInfoStore.getInstance(context).setUserId(userId);
    }

    /**
     * 实际使用的用户 id：登录用户的 id，未登录时为游客 id
     */
    public int getEffectiveUserId(Context context) {
        AccountInfoStore store = AccountInfoStore.getInstance(context);
        int userId = store.getUserId();
        return userId > 0 ? userId : store.getVirtualUserId();
    }

    public String getUserToken(Context context) {
        return AccountInfoStore.getInstance(context).getUserToken();
    }

    public void setUserToken(Context context, String token) {
        AccountInfoStore.getInstance(context).setUserToken(token == null ? "" : token);
    }

    /**
     * 是否有登录用户的 token
     */
    public boolean hasUserToken(Context context) {
        String token = getUserToken(context);
        return token != null && token.length() > 0;
    }

    /**
     * 登录后清除游客会话
     */
    public void clearVirtualSession(Context context) {
        AccountInfoStore store = AccountInfoStore.getInstance(context);
        store.setVirtualUserId(0);
        store.setVirtualToken("");
    }

    public void setNickname(Activity activity, String nickname) {
        AccountInfoStore.getInstance(activity).setNickname(nickname);
    }

    public void setAppQuit(Context context, boolean quit) {
        AccountInfoStore.getInstance(context).setAppQuit(quit);
    }

    /**
     * 退出登录：清除用户 id、token 与账号资料
     */
    public void logout(Context context) {
        AccountInfoStore store = AccountInfoStore.getInstance(context);
        store.setUserId(0);
        store.setUserToken("");
        store.setIsLogin(0);
        AccountInfoManager.clearAccount(context);
    }

    /**
     * 请求附带的会话参数：用户 id、设备 id、时间（秒）
     */
    public String buildSocketQuery(Context context, long actionTime) {
        return "uid=" + getEffectiveUserId(context)
                + "&device_id=" + DeviceUtils2.getDeviceId(context)
                + "&time=" + actionTime;
    }

    /** Same as setNickname(Activity, String), for callers that hold only the application context. */
    public void setNickname(Context context, String nickname) {
        AccountInfoStore.getInstance(context).setNickname(nickname);
    }
}
