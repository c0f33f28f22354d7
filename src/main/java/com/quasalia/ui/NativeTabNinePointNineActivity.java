package com.quasalia.ui;

import android.os.Bundle;

import com.dalvatia.TabNinePointNineActivity;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;

/**
 * The 9.9 tab in its native form (tab type 2 with isNative 1, and "quasalia://native/double9"
 * links, which pass "comeFrom" = "redirect"). MainActivity passes no link for it; the 9.9 page is
 * the target link of the type-2 entry in the server's tab list (kept in the session), given the
 * basic user parameters as MainActivity does for the web form of this tab.
 */
public class NativeTabNinePointNineActivity extends TabNinePointNineActivity {

    /** Tab type of the 9.9 tab in the server's tab list. */
    private static final int NINE_TAB_TYPE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && !PriceUtil.isValidString(getIntent().getStringExtra("web_link"))) {
            String link = FindActivity.tabLink(NINE_TAB_TYPE);
            if (PriceUtil.isValidString(link)) {
                Session session = Session.newInstance(this);
                getIntent().putExtra("web_link", AppFileUtil.appendBasicParams(link,
                        session.isLogin() ? session.getToken() : "", session.getDeviceId()));
            }
            getIntent().putExtra("web_isshowback", true);
            getIntent().putExtra("tab_type", NINE_TAB_TYPE);
        }
        super.onCreate(savedInstanceState);
    }
}
