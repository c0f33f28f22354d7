/*
 * When a bind succeeds, shows a "绑定成功" toast and posts to the default EventBus an
 * AccountChangedEvent built with the constant 9 and the Token given at construction. The result
 * string itself is not read.
 */
package com.velmefen.seeyou.account.safe.callback;

import android.content.Context;

import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.event.AccountChangedEvent;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 安全中心绑定
 */

public class BindCallback extends ResultCallback {

    private Token token;

    public BindCallback(Token token) {
        this.token = token;
    }

    @Override
    public void onResult(String result) {
        Context context = ApplicationHolder.getContext();
        ToastUtils.showToast(context, "绑定成功");
        AccountChangedEvent event = new AccountChangedEvent(9, token);
        EventBus.getDefault().post(event);
    }
}
