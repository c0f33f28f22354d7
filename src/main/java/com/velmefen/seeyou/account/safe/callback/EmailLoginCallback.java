/*
 * Finishes an email login after verification: shows a success toast, passes the result string to
 * LoginController.saveAccountResult, sets the stored login type to "email", then calls
 * handleLoginSuccess with targetType and targetId.
 */
package com.velmefen.seeyou.account.safe.callback;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;

/**
 * 安全中心邮箱登录
 */

public class EmailLoginCallback extends ResultCallback {

    private boolean isFirstLogin;
    private int targetType;
    private int targetId;

    public EmailLoginCallback(boolean isFirstLogin, int targetType, int targetId) {
        super();
        this.isFirstLogin = isFirstLogin;
        this.targetType = targetType;
        this.targetId = targetId;
    }

    @Override
    public void onResult(String result) {
        Context context = ApplicationHolder.getContext();
        AccountInfoStore accountInfoStore = AccountInfoStore.getInstance(context);
        ToastUtils.showToast(context, "登录成功");
        // isFirstLogin is the first argument; the second is false here, while PhotoLoginCallback
        // passes true.
        LoginController.getInstance().saveAccountResult(isFirstLogin, false, context, result);
        accountInfoStore.setLoginType("email");
        LoginController.getInstance().handleLoginSuccess(context, targetType, targetId);
    }
}
