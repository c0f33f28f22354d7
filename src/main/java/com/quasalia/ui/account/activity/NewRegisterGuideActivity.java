package com.quasalia.ui.account.activity;

import android.content.Intent;

/**
 * The newer register guide: the same choices as RegisterGuideActivity; MainActivity recognises it
 * by come_from "new_register_guide".
 */
public class NewRegisterGuideActivity extends RegisterGuideActivity {

    @Override
    protected String getGuideText() {
        return "新用户注册登录，领取购物返利";
    }

    @Override
    protected String getComeFrom() {
        return "new_register_guide";
    }

    @Override
    protected void putGuideExtras(Intent intent) {
        intent.putExtra("come_from", "new_register_guide");
    }
}
