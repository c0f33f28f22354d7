package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.bean.AccountRequest;
import com.velmefen.seeyou.account.safe.callback.EmailLoginCallback;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.oblatia.sdk.common.http.HttpResult;

/**
 * 邮箱+密码登录。参数：邮箱、密码。成功后由 EmailLoginCallback 保存账号并完成登录。
 */
public class EmailLoginTask extends AccountTask {
    private EmailLoginCallback loginCallback;

    public EmailLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected String getLoadingText() {
        return "正在登录...";
    }

    @Override
    protected HttpResult request(String[] params) {
        String email = params.length > 0 ? params[0] : "";
        String password = params.length > 1 ? params[1] : "";
        UserSessionController session = UserSessionController.getInstance();
        loginCallback = new EmailLoginCallback(false, session.getEffectiveUserId(activity),
                session.getUserId(activity));
        accountRequest = new AccountRequest(email, "email", password, "", "", "", loginCallback);
        return AccountManager.getInstance().login(accountRequest.buildQuery(false), true);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        loginCallback.setResult(result.getResult().toString());
        loginCallback.run();
        if (callback != null) {
            callback.onResult(result.getResult());
        }
    }
}
