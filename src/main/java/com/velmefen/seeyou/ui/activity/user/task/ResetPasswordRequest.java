package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;

/**
 * 用手机验证码重置密码：setParams(手机号, 验证码, 新密码, 区号) 后 execute()
 */
public class ResetPasswordRequest extends AccountTask {
    private String phone;
    private String code;
    private String password;
    private int nationCode;

    public ResetPasswordRequest(Activity activity) {
        super(activity);
    }

    public void setParams(String phone, String code, String password, int nationCode) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.nationCode = nationCode;
    }

    @Override
    protected String getLoadingText() {
        return "正在重置密码";
    }

    @Override
    protected HttpResult request(String[] params) {
        return AccountManager.getInstance().resetPassword(phone, code, password, nationCode);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        ToastUtils.showToast(activity, "密码重置成功");
        if (callback != null) {
            callback.onSuccess(AccountHttpManager.getData(result));
        }
    }
}
