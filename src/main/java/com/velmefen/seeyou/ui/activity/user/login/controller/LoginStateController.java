package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.oblatia.app.common.util.ListenerManager;

/**
 * 登录状态变化的通知
 */
public class LoginStateController {
    private static LoginStateController instance;

    public static synchronized LoginStateController getInstance() {
        if (instance == null) {
            instance = new LoginStateController();
        }
        return instance;
    }

    /**
     * 通知监听者登录状态已变化
     */
    public void notifyLoginChanged(Context context) {
        ListenerManager.getInstance().notifyListeners(-405, "");
    }
}
