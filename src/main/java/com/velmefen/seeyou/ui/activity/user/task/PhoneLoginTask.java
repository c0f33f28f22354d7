package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.bean.AccountRequest;
import com.velmefen.seeyou.account.safe.callback.PhoneLoginCallback;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 手机号+密码登录。参数：手机号、密码、国家区号（空时为 86）。
 * 成功后由 PhoneLoginCallback 保存账号并完成登录。
 */
public class PhoneLoginTask extends AccountTask {
    private boolean fromMainLogin;
    private PhoneLoginCallback loginCallback;

    public PhoneLoginTask(Activity activity) {
        super(activity);
    }

    /**
     * 是否由主登录页发起：是则登录成功后关闭发起的页面
     */
    public void setFromMainLogin(boolean fromMainLogin) {
        this.fromMainLogin = fromMainLogin;
    }

    @Override
    protected String getLoadingText() {
        return "正在登录...";
    }

    @Override
    protected HttpResult request(String[] params) {
        String phone = params.length > 0 ? params[0] : "";
        String password = params.length > 1 ? params[1] : "";
        String nationCode = params.length > 2 && !StringUtils2.isEmpty(params[2]) ? params[2] : "86";
        UserSessionController session = UserSessionController.getInstance();
        loginCallback = new PhoneLoginCallback(false, session.getEffectiveUserId(activity),
                session.getUserId(activity));
        accountRequest = new AccountRequest(phone, "phone", password, "", nationCode, "", loginCallback);
        LoginController.getInstance().loginSource = phone;
        return AccountManager.getInstance().login(accountRequest.buildQuery(false), false);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        loginCallback.setResult(result.getResult().toString());
        loginCallback.run();
        if (callback != null) {
            callback.onResult(result.getResult());
        }
        if (fromMainLogin && activity != null && callback == null) {
            activity.finish();
        }
    }
}
