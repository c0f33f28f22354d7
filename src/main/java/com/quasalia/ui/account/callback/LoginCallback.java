/*
 * Defines the success/failure pairs through which login requests report back: fetching a check
 * code, server time plus login, account login, platform login, share-SDK login and the check for
 * whether a code is needed. Platform login alone adds a start callback. Share-SDK results arrive
 * as raw android.os.Message objects, not as parsed fields.
 */
package com.quasalia.ui.account.callback;

import android.os.Message;

/**
 * 用于接受登录模块各回调结果
 */
public interface LoginCallback {
    //获取验证码相关
    void onGetCheckCodeSuccess(int dataid, String msg);
    void onGetCheckCodeFailure(int err, String msg, Throwable e);
    void onGetServerTimeAndLoginSuccess(int dataid, String msg);
    void onGetServerTimeAndLoginFailure(int err, String msg, Throwable e);
    //注册登录
    void onAccountLoginSuccess(String uname, int dataid, String msg);
    void onAccountLoginFailure(int err, String msg, Throwable e);
    //平台登录
    void onPlatLoginStart();
    void onPlatLoginSuccess(int platInfo, String openingId, String uid, String token);
    void onPlatLoginFailure(int err, String info, Throwable e);
    //分享sdk登录
    void onShareSdkLoginSuccess(Message msg);
    void onShareSdkLoginFailure(Message msg);
    //是否需要验证验证码
    void onCheckIsNeedCheckCodeSuccess(int dataId,String msg);
    void onCheckIsNeedCheckCodeFailure(int err, String msg, Throwable e);
}
