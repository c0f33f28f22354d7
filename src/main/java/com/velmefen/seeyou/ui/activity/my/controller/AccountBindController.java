/*
 * Answers questions about the current account's phone binding and account type by reading
 * AccountInfoManager and AccountInfoStore, masks phone numbers for display, and routes the user to
 * SMS validation or to the phone-binding screen. startPhoneValidation reads the stored phone; when
 * one exists it opens SendSmsValidateActivity, and otherwise, only when bindResult is true, it
 * calls showDoubleValidate, which opens BindingPhoneActivity. A shared instance is created on
 * first use with the application context from ApplicationHolder. Each query uses its own Context
 * argument.
 */
package com.velmefen.seeyou.ui.activity.my.controller;

import android.content.Context;

import com.velmefen.seeyou.account.info.AccountInfoManager;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.StringUtils2;

import javax.inject.Inject;

/**
 * 账户绑定 相关
 */
public class AccountBindController {

    private final Context context;

    private static AccountBindController instance;

    /**
     * Builds the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AccountBindController getInstance() {
        if (instance == null) {
            Context context = ApplicationHolder.getContext();
            instance = new AccountBindController(context);
        }
        return instance;
    }

    @Inject
    public AccountBindController(Context context) {
        this.context = context;
    }

    /**
     * 当前账号是否已经绑定手机
     *
     * @param context 上下文
     * @return true 为已经绑定手机，false 为还没有绑定手机
     */
    public boolean hasPhoneBound(Context context) {
        String phone = AccountInfoManager.getInstance(context).getPhone();
        // A phone counts as bound only when the stored phone string is non-empty.
        return !StringUtils2.isEmpty(phone);
    }

    /**
     * 当前是否是手机号码账号
     */
    public boolean isPhoneAccount(Context context) {
        String username = AccountInfoManager.getInstance(context).getAccountType();
        String usernamePhone = "phone";
        // Account type comes from AccountInfoManager, while isPhoneLogin reads the login type from
        // AccountInfoStore, so the two answers can differ.
        return username.equals(usernamePhone);
    }

    /**
     * 当前用户是否是 手机登录
     */
    public boolean isPhoneLogin(Context context) {
        // Calling equals on the literal makes a null login type give false.
        return "phone".equals(AccountInfoStore.getInstance(context).getLoginType());
    }

    /**
     * 中间脱敏
     *
     * @param phone 需要 脱敏处理的手机号码
     * @return 脱敏后的手机号码，保留前三位和末两位
     */
    public String maskMiddle(String phone) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils2.isEmpty(phone)) {
            // Keeps the first three and last two characters and stars the rest; for an 11-digit
            // number, start 3 and end 9 give "138******78" from "13812345678".
            int startInclusive = 3;
            int len = phone.length();
            int endExclusive = len - 2;

            // Strings shorter than three characters keep half their length as prefix; for "12",
            // start becomes 1.
            if (startInclusive > len) {
                startInclusive = len / 2;
            }
            // For lengths 2 to 5, end would fall before start, so it is raised to start and no
            // stars are added; "12345" and "12" come back unchanged.
            if (startInclusive > endExclusive) {
                endExclusive = startInclusive;
            }
            String prefix = phone.substring(0, startInclusive);
            String suffix = phone.substring(endExclusive, len);
            String suffixStr = repeatChar(endExclusive - startInclusive, '*');
            sb.append(prefix);
            sb.append(suffixStr);
            sb.append(suffix);
        }
        return sb.toString();
    }

    /**
     * A length of zero gives an empty string; maskMiddle never passes a negative length because
     * end is kept at or above start.
     */
    private String repeatChar(int len, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 判断手机，就去短信验证，没有弹框绑定手机
     *
     * @param context       上下文
     * @param bindResult    是否需要获取绑定保存结果
     * @param forceSendSMS  是否强制发送短信
     */
    public void startPhoneValidation(Context context, boolean bindResult, boolean forceSendSMS) {
        String phone = AccountInfoManager.getInstance(context).getPhone();
        // With a bound phone, validation goes straight to SMS; without one, nothing happens unless
        // bindResult asks for binding.
        if (!StringUtils2.isEmpty(phone)) {
            // 手机号码已绑定，前往短信验证
            SendSmsValidateActivity.start(context, phone, bindResult, forceSendSMS);
        } else {
            // 手机没有绑定，是否需要绑定
            // 提示绑定的弹窗
            if (bindResult) {
                showDoubleValidate(context);
            }
        }
    }

    /**
     * 打开绑定手机界面（二次验证）
     */
    public void showDoubleValidate(Context context) {
        BindUiConfig config = new BindUiConfig();
        // Marks the binding screen as a double validation step rather than a first binding.
        config.from = 5;
        config.isDoubleValidate = true;
        BindingPhoneActivity.start(context, config);
    }

    /**
     * @return 判断当前角色是否有必要绑定手机号码
     */
    public boolean isBindRequired(Context context) {
        // True when a phone is already bound or the account is an email account; false only for
        // unbound accounts of other types.
        return hasPhoneBound(context) || isEmailAccount(context);
    }

    /**
     * @return 是否是邮箱账号
     */
    public boolean isEmailAccount(Context context) {
        String accountType = AccountInfoManager.getInstance(context).getAccountType();
        return accountType.equals("email");
    }
}
