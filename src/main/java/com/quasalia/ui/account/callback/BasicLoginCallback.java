package com.quasalia.ui.account.callback;

/**
 * 用于接受登录模块中基础登录结果
 */
public interface BasicLoginCallback extends LoginCallback {
}
