package com.quasalia.ui;

import android.os.Bundle;

import com.dalvatia.TabNinePointNineActivity;
import com.library.util.JsonUtil;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;

import java.util.ArrayList;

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
            String link = tabLink(NINE_TAB_TYPE);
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

    /** The target link of the first entry of the given type in the cached server tab list. */
    private static String tabLink(int tabType) {
        String tabInfos = Session.getInstance().getTabInfos();
        if (!PriceUtil.isValidString(tabInfos)) {
            return null;
        }
        HomeTabEntity entity = JsonUtil.fromJson(tabInfos, HomeTabEntity.class);
        if (entity == null || entity.getResult() == null) {
            return null;
        }
        ArrayList<TabDetailedInfo> tabs = entity.getResult().getTabInfo();
        if (tabs != null) {
            for (TabDetailedInfo info : tabs) {
                if (info != null && info.getTagType() == tabType) {
                    return info.getTargetUrl();
                }
            }
        }
        return null;
    }
}
