package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.callback.EmailLoginCallback;
import com.velmefen.seeyou.account.safe.callback.PhoneLoginCallback;
import com.velmefen.seeyou.account.safe.callback.ResultCallback;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;

/**
 * 注册。邮箱注册：submit(邮箱, 密码)；手机注册：setParams(会话参数, 手机号, 验证码, 密码, 区号) 后 execute()。
 * 注册应答与登录应答同一格式，成功后直接以新账号登录。
 */
public class RegisterRequest extends AccountTask {
    private boolean byPhone;
    private String query;
    private String phone;
    private String code;
    private String password;
    private int nationCode;
    private ResultCallback loginCallback;

    public RegisterRequest(Activity activity) {
        super(activity);
    }

    public void setParams(String query, String phone, String code, String password, int nationCode) {
        this.byPhone = true;
        this.query = query;
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.nationCode = nationCode;
    }

    @Override
    protected String getLoadingText() {
        return "正在注册...";
    }

    @Override
    protected HttpResult request(String[] params) {
        UserSessionController session = UserSessionController.getInstance();
        int effectiveUserId = session.getEffectiveUserId(activity);
        int userId = session.getUserId(activity);
        if (byPhone) {
            loginCallback = new PhoneLoginCallback(true, effectiveUserId, userId);
            return AccountManager.getInstance().registerByPhone(query, phone, code, password, nationCode);
        }
        String email = params.length > 0 ? params[0] : "";
        String pwd = params.length > 1 ? params[1] : "";
        loginCallback = new EmailLoginCallback(true, effectiveUserId, userId);
        return AccountManager.getInstance().registerByEmail(email, pwd);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        ToastUtils.showToast(activity, "注册成功");
        loginCallback.setResult(result.getResult().toString());
        loginCallback.run();
        if (callback != null) {
            callback.onResult(result.getResult());
        }
    }
}
