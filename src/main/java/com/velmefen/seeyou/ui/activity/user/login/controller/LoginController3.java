package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import de.greenrobot.event.EventBus;

/**
 * 登录完成（含绑定）后的处理：同步用户资料、通知登录状态、关闭登录相关页面
 */
public class LoginController3 {
    private static LoginController3 instance;

    public static synchronized LoginController3 getInstance() {
        if (instance == null) {
            instance = new LoginController3();
        }
        return instance;
    }

    /**
     * 登录与绑定都已完成。主 App 内由这里发出成功的 ResultEvent（其它 App 由 LoginController 发出）。
     */
    public void handleLogin(Context context) {
        LoginStateController.getInstance().notifyLoginChanged(context);
        if (AppPackageChecker.isMainApp()) {
            EventBus.getDefault().post(new ResultEvent(true, ""));
        }
        syncUserInfo(context);
    }

    /**
     * 从服务端取当前用户资料并保存（不覆盖本地已有的生日、身高等）
     */
    public void syncUserInfo(final Context context) {
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return AccountManager.getInstance().getUserInfo(context);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                if (AccountHttpManager.isSuccess(httpResult)) {
                    LoginController.getInstance().saveAccountResult(false, false, context,
                            AccountHttpManager.getData(httpResult));
                    LoginStateController.getInstance().notifyLoginChanged(context);
                }
            }
        });
    }
}
