package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.controller.ValidateCodeController;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.oblatia.framework.ui.callback.ObjectListener;
import com.oblatia.sdk.common.http.HttpResult;

import org.json.JSONObject;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 绑定/更换手机时发送短信验证码。参数：图形验证码（可为空）。
 * 成功时发出 AccountChangedEvent 12（time 倒计时秒数、needpass 是否需要设置密码），失败时发出 13。
 * 服务端要求图形验证码（code 11000110）时弹出验证框，输入后重发。
 */
public class SendCodeTask extends AccountTask {
    public boolean changePhone;
    public String phone;
    public int areaCode;
    public String ticket;

    public SendCodeTask(Activity activity) {
        super(activity);
    }

    @Override
    protected String getLoadingText() {
        return "正在请求验证码";
    }

    @Override
    protected HttpResult request(String[] params) {
        String captcha = params.length > 0 ? params[0] : "";
        return AccountManager.getInstance().sendBindCode(phone, areaCode, ticket, captcha, changePhone);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        int time = 60;
        int needPass = 0;
        try {
            JSONObject data = new JSONObject(AccountHttpManager.getData(result));
            time = data.optInt("time", time);
            needPass = data.optInt("needpass", needPass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("time", Integer.valueOf(time));
        map.put("needpass", Integer.valueOf(needPass));
        EventBus.getDefault().post(new AccountChangedEvent(12, map));
    }

    @Override
    protected void onFailure(HttpResult result, String message) {
        if (AccountHttpManager.isErrorCode(result, 11000110)) {
            final SendCodeTask previous = this;
            ValidateCodeController.getInstance().showVerifyDialog(activity, null, phone, new ObjectListener() {
                @Override
                public void onValue(Object value) {
                    SendCodeTask task = new SendCodeTask(activity);
                    task.changePhone = previous.changePhone;
                    task.phone = previous.phone;
                    task.areaCode = previous.areaCode;
                    task.ticket = previous.ticket;
                    task.start(new String[]{value == null ? "" : value.toString()});
                }
            });
            return;
        }
        super.onFailure(result, message);
        EventBus.getDefault().post(new AccountChangedEvent(13));
    }
}
