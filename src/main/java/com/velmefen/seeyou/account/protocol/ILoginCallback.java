package com.velmefen.seeyou.account.protocol;

import android.content.Context;

/**
 * 账号模块通知宿主：登录成功
 */
public interface ILoginCallback {
    void onLoginSuccess(Context context, int userId, int type);
}
