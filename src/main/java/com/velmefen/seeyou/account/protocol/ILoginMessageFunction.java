package com.velmefen.seeyou.account.protocol;

import android.content.Context;

/**
 * 宿主的推送消息功能（账号切换时解除别名）
 */
public interface ILoginMessageFunction {
    void unsetAlias(Context context, String alias, String category);
}
