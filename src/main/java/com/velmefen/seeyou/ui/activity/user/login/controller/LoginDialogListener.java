package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.DialogInterface;

import com.velmefen.seeyou.ui.event.AccountChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * 第三方登录进度框被用户取消：关闭进度框，并按授权失败通知（AccountChangedEvent 1），登录页据此结束等待
 */
public class LoginDialogListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        EventBus.getDefault().post(new AccountChangedEvent(1));
    }
}
