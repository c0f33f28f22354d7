package com.quasalia.ui.account.activity;

import android.os.Bundle;

import com.dalvatia.BrowerActivity;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.StringUtils;

/**
 * The user's shipping address (UserInfoActivity -> PageNavigator.openUserAddress). The address is
 * kept on the web page whose link the app config delivers as "shipping_address_url"
 * (AppConfigManager); this screen opens that page in the app browser with the user's parameters.
 */
public class UserAddressActivity extends BrowerActivity {

    static final String SHIPPING_ADDRESS_URL_KEY = "shipping_address_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && !PriceUtil.isValidString(getIntent().getStringExtra("web_link"))) {
            String url = SharedPreferencesUtil.getString(SHIPPING_ADDRESS_URL_KEY, this);
            if (PriceUtil.isValidString(url)) {
                getIntent().putExtra("web_link", StringUtils.getBasicUrl(this, url));
            }
            getIntent().putExtra("web_title", "收货地址");
            getIntent().putExtra("web_isshowback", true);
        }
        super.onCreate(savedInstanceState);
    }
}
