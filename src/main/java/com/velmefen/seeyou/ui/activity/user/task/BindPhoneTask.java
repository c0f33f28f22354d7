package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.oblatia.sdk.common.http.HttpResult;

import de.greenrobot.event.EventBus;

/**
 * 绑定（或更换）手机号。成功后保存手机号并发出 AccountChangedEvent 10（绑定）或 11（更换）。
 */
public class BindPhoneTask extends AccountTask {
    public boolean changePhone;
    public boolean doubleValidate;
    public String phone;
    public int areaCode;
    public String code;
    public String ticket;
    public String password;
    /** 1 表示需要同时设置登录密码 */
    public int needPassword;

    public BindPhoneTask(Activity activity) {
        super(activity);
    }

    @Override
    protected String getLoadingText() {
        return "正在绑定手机";
    }

    @Override
    protected HttpResult request(String[] params) {
        String pwd = needPassword == 1 ? password : "";
        return AccountManager.getInstance().bindPhone(phone, areaCode, code, ticket, pwd, doubleValidate, changePhone);
    }

    @Override
    protected void onSuccess(HttpResult result) {
        AccountInfoStore store = AccountInfoStore.getInstance(activity);
        store.setPhoneNumber(phone);
        store.setNationCode(String.valueOf(areaCode));
        EventBus.getDefault().post(new AccountChangedEvent(changePhone ? 11 : 10));
    }
}
