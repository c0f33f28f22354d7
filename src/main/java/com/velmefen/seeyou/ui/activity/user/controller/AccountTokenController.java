package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;

import org.json.JSONObject;

/**
 * 保存服务端下发的 token 信息（authentication_token 以及临时 token、过期时间）
 */
public class AccountTokenController {
    private static AccountTokenController instance;

    public static synchronized AccountTokenController getInstance() {
        if (instance == null) {
            instance = new AccountTokenController();
        }
        return instance;
    }

    public void saveTokenInfo(JSONObject json, Context context) {
        if (json == null) {
            return;
        }
        AccountInfoStore store = AccountInfoStore.getInstance(context);
        String token = json.optString("authentication_token");
        if (token.length() > 0) {
            store.setUserToken(token);
        }
        if (json.has("token_temp")) {
            store.put("token_temp", json.optString("token_temp"));
        }
        if (json.has("expires")) {
            store.put("token_expires", json.optString("expires"));
        }
    }
}
