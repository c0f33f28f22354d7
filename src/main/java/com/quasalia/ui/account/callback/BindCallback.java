/*
 * Adds five more success/failure pairs to LoginCallback's for the bind flow: fetching an SMS code
 * for binding, SMS login, the Weixin bind, fetching an unbind code and verifying an unbind. Each
 * failure method takes the same error code, message and Throwable as LoginCallback's failures.
 */
package com.quasalia.ui.account.callback;

/**
 * 用于接受绑定模块各回调结果
 */
public interface BindCallback extends LoginCallback {
    //获取短信验证码（绑定）
    void onGetMsgCheckCodeSuccess(int dataId,String msg);
    void onGetMsgCheckCodeFailure(int err, String msg, Throwable e);
    //短信登录
    void onMsgLoginSuccess(String mobile,int dataId,String msg);
    void onMsgLoginFailure(int err, String msg, Throwable e);
    //微信绑定
    void onBindWeixinSuccess(int nextstep,String loginStatus,String unique_key,String userName,String imgUrl,String mobile);
    void onBindWeixinFailure(int err, String msg, Throwable e);
    //解绑获取验证码
    void onGetUnbindMsgCheckCodeSuccess(int dataId, String msg);
    void onGetUnbindMsgCheckCodeFailure(int err, String msg, Throwable e);
    //解绑验证
    void onUnbindVerifySuccess(String nickName,int authshow,String conent);
    void onUnbindVerifyFailure(int err, String msg, Throwable e);
}
