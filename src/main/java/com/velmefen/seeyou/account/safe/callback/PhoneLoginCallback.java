/*
 * Finishes a phone login after verification: shows a success toast, clears the current account
 * through AccountInfoManager, sets the login type to "phone", saves the result through
 * LoginController, then calls handleLoginSuccess with loginType and tabType.
 */
package com.velmefen.seeyou.account.safe.callback;

import android.content.Context;

import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;

/**
 * 安全中心手机登录
 */

public class PhoneLoginCallback extends ResultCallback {

    private boolean isRegister;
    private int loginType;
    private int tabType;

    public PhoneLoginCallback(boolean isRegister, int loginType, int tabType) {
        this.isRegister = isRegister;
        this.loginType = loginType;
        this.tabType = tabType;
    }

    @Override
    public void onResult(String result) {
        Context context = ApplicationHolder.getContext();
        ToastUtils.showToast(ApplicationHolder.getContext(), "登录成功");
        AccountInfoStore accountInfoStore = AccountInfoStore.getInstance(context);
        LoginController loginController = LoginController.getInstance();
        // Runs before the login type is set and the result saved, so whatever clearAccount removes
        // is gone before the new data is written; the email path saves without clearing.
        AccountInfoManager.clearAccount(context);
        accountInfoStore.setLoginType("phone");
        loginController.saveAccountResult(isRegister, false, context, result);
        loginController.handleLoginSuccess(context, loginType, tabType);
    }
}
