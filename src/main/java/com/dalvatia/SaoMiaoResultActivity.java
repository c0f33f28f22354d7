package com.dalvatia;

import android.os.Bundle;

import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;

/**
 * Result of the QR scanner (NewCaptureActivity) for a link of the app's own host ("mSaomiaoResult"):
 * the page is opened in the app browser, with the user's basic parameters when logged in.
 */
public class SaoMiaoResultActivity extends BrowerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && !PriceUtil.isValidString(getIntent().getStringExtra("web_link"))) {
            String result = getIntent().getStringExtra("mSaomiaoResult");
            if (PriceUtil.isValidString(result)) {
                // The scanned text may end with a line break.
                result = result.trim();
                getIntent().putExtra("web_link", Session.newInstance(this).isLogin()
                        ? StringUtils.getBasicUrl(this, result) : result);
            }
            getIntent().putExtra("web_isshowback", true);
        }
        super.onCreate(savedInstanceState);
    }
}
