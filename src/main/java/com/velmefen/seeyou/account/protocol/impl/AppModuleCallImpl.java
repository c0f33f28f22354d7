/*
 * Gives callers, under the Protocol name "appCallAccount", an Intent for the feedback screen and
 * access to AccountInfoStore values: the walk-bind-phone flag, read and written, and the token
 * kept under "token_temp".
 */
package com.velmefen.seeyou.account.protocol.impl;

import android.content.Context;
import android.content.Intent;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.oblatia.framework.summer.Protocol;

@Protocol("appCallAccount")
public class AppModuleCallImpl {
    public Intent getFeedBackActivityIntent(Context context) {
        return FeedBackActivity.newIntent(context);
    }

    public boolean getHasWalkBingPhone(Context context) {
        return AccountInfoStore.getInstance(context).hasWalkBindPhone();
    }

    /**
     * Writes through setWalkBindPhone, the store's counterpart of the hasWalkBindPhone read used
     * above.
     */
    public void setHasWalkBingPhone(Context context, boolean hasWalkBingPhone) {
        AccountInfoStore.getInstance(context).setWalkBindPhone(hasWalkBingPhone);
    }

    public String getTemToken(Context contexts) {
        return AccountInfoStore.getInstance(contexts).getString("token_temp", "");
    }
}
