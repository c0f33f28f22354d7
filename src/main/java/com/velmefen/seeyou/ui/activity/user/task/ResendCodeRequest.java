package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;

import org.json.JSONObject;

/**
 * 发送短信验证码：setParams(类型 1 找回密码 / 2 注册 / 3 短信验证, 手机号, 区号)。
 * 成功时回调 onSuccess(Integer 倒计时秒数)。
 */
public class ResendCodeRequest extends AccountTask {
    private int type;
    private String phone;
    private int nationCode;

    public ResendCodeRequest(Activity activity) {
        super(activity);
    }

    public void setParams(int type, String phone, int nationCode) {
        this.type = type;
        this.phone = phone;
        this.nationCode = nationCode;
    }

    @Override
    protected String getLoadingText() {
        return "正在请求验证码";
    }

    @Override
    protected HttpResult request(String[] params) {
        return AccountManager.getInstance().sendCode(type, phone, nationCode);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        int time = 60;
        try {
            JSONObject data = new JSONObject(AccountHttpManager.getData(result));
            time = data.optInt("time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showToast(activity, "验证码发送成功，请查收！");
        if (callback != null) {
            callback.onSuccess(Integer.valueOf(time));
        }
    }
}
