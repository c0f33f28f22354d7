package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.DialogInterface;

/**
 * 加载对话框被取消时的监听：取消只关闭对话框，请求结果仍按原流程处理
 */
public class LoadingDialogListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
