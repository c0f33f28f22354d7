/*
 * Turns two named switches into TravelerManager settings. dispatch stores isOpen as the
 * union-login flag for "union_login" and as the last-login popup flag for "last_login_popup", and
 * does nothing for any other name.
 */
package com.velmefen.seeyou.account.controller;

import android.content.Context;

import com.oblatia.app.common.door.BaseDoorController;
import com.oblatia.framework.biz.ui.traveler.TravelerManager;

import org.json.JSONObject;

/**
 * 登录入口
 */
public class LoginDoor extends BaseDoorController {

    private static LoginDoor instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static LoginDoor getInstance() {
        if (instance == null) {
            instance = new LoginDoor();
        }
        return instance;
    }


    @Override
    public void dispatch(Context context, String name, JSONObject params, boolean isOpen) {
        if (name.equals("union_login")) {
            TravelerManager.getInstance().setUnionLoginEnabled(context, isOpen);
        } else if (name.equals("last_login_popup")) {
            TravelerManager.getInstance().setLastLoginEnabled(context, isOpen);
        }
    }
}
