package com.velmefen.seeyou.ui.activity.my.binding;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.task.BindCallback;
import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.framework.ui.common.CommonCallback;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 登录后的手机绑定：按开关（邮箱登录 / 第三方登录是否要求绑定手机）决定登录后是否先进入手机绑定页。
 * 开关值由 refresh()（及同义的 start/update/load）从 DoorCommonController 读入。
 */
public class BindingManager {
    private static BindingManager instance;

    private final Context context;
    private int emailBindPhone;
    private int emailForce;
    private int otherLoginBindPhone;
    private int otherLoginForce;

    private BindingManager(Context context) {
        this.context = context.getApplicationContext();
        refresh();
    }

    public static synchronized BindingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BindingManager(context);
        }
        return instance;
    }

    public static BindingManager create(Activity activity) {
        return getInstance(activity);
    }

    /**
     * 重新读取绑定手机的开关
     */
    public void refresh() {
        DoorCommonController door = DoorCommonController.getInstance();
        emailBindPhone = door.getEmailBindingPhone(context);
        emailForce = door.getEmailIsForce(context);
        otherLoginBindPhone = door.getOthLoginBindingPhone(context);
        otherLoginForce = door.getOthLoginIsForce(context);
    }

    public void start() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void load() {
        refresh();
    }

    /**
     * 登录成功后调用：账号未绑定手机且开关要求绑定时打开绑定页，绑定页结束（绑定或跳过）后回调；
     * 否则直接回调。
     */
    public void bindPlatform(Context context, final CommonCallback callback) {
        String phone = AccountInfoManager.getInstance(context).getPhone();
        String loginType = AccountInfoStore.getInstance(context).getLoginType();
        boolean email = "email".equals(loginType);
        boolean third = !email && !"phone".equals(loginType) && !StringUtils2.isEmpty(loginType);
        boolean needBind = StringUtils2.isEmpty(phone)
                && ((email && emailBindPhone == 1) || (third && otherLoginBindPhone == 1));
        if (!needBind) {
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        BindUiConfig config = new BindUiConfig();
        config.type = email ? BindUiConfig.TYPE_EMAIL_LOGIN : BindUiConfig.TYPE_OTHER_LOGIN;
        config.loginType = config.type;
        config.from = BindUiConfig.FROM_LOGIN_THIRD;
        config.isDoubleValidate = email ? emailForce == 1 : otherLoginForce == 1;
        BindingPhoneActivity.startWithCallback(context, config, new BindCallback() {
            @Override
            public void onResult(Object result) {
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
    }
}
