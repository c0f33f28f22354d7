package com.velmefen.seeyou.ui.activity.user.task;

/**
 * 账号请求（登录、注册、验证码、绑定手机）的结果回调。
 * onResult 收到非 null 的结果时转给 onSuccess，收到 null 时转给 onFailure。
 */
public class BindCallback {

    public void onResult(Object result) {
        if (result != null) {
            onSuccess(result);
        } else {
            onFailure(null);
        }
    }

    public void onSuccess(Object result) {
    }

    public void onFailure(String message) {
    }
}
