package com.velmefen.seeyou.account.utils;

import android.app.Activity;

import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 密码规则：6-16 位，不含空白，由字母和数字组成
 */
public class PasswordValidator {

    /**
     * @param showToast 不合规时是否提示原因
     */
    public static boolean isValidPassword(Activity activity, String password, boolean showToast) {
        String message = null;
        if (StringUtils2.isEmpty(password)) {
            message = "请输入密码~";
        } else if (password.length() < 6 || password.length() > 16) {
            message = "密码为6-16位~";
        } else if (StringUtils2.containsBlank(password)) {
            message = "密码中不能含有空格或回车哦~";
        } else if (!StringUtils2.isLetterAndDigit(password)) {
            message = "请使用数字+字母的形式，提高密码安全性哦~";
        }
        if (message != null && showToast && activity != null) {
            ToastUtils.showToast(activity, message);
        }
        return message == null;
    }
}
