/*
 * Returns the stored user nickname from AccountInfoStore and the photo URL from UserPhotoManager.
 * Both are resolved with the application-wide context from ApplicationHolder, so callers pass no
 * Context.
 */
package com.velmefen.seeyou.account.implement;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.Protocol;

import java.io.Serializable;

@Protocol("IAccountFunction")
public class AccountMessage implements Serializable {
    public String getUserNickName() {

        return AccountInfoStore.getInstance(ApplicationHolder.getContext()).getNickName();
    }

    public String getUserPhotoNetUrl() {
        Context context = ApplicationHolder.getContext();

        return UserPhotoManager.getInstance().getPhotoUrl(context);
    }
}
