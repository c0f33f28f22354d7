package com.quasalia.ui;

import android.os.Bundle;

import com.dalvatia.TabCommonActivity;
import com.library.util.JsonUtil;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;

import java.util.ArrayList;

/**
 * The "find" tab of the main screen (tab type 4). MainActivity passes no link for this type; the
 * page shown is the target link of the type-4 entry in the tab list the server sent (kept in the
 * session by MainActivity), loaded like the other web tabs.
 */
public class FindActivity extends TabCommonActivity {

    /** Tab type of the find tab in the server's tab list. */
    private static final int FIND_TAB_TYPE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && !PriceUtil.isValidString(getIntent().getStringExtra("web_link"))) {
            String link = tabLink(FIND_TAB_TYPE);
            if (PriceUtil.isValidString(link)) {
                Session session = Session.getInstance();
                getIntent().putExtra("web_link", session.isLogin() ? StringUtils.getBasicUrl(this, link) : link);
            }
            getIntent().putExtra("web_isshowback", true);
        }
        super.onCreate(savedInstanceState);
    }

    /** The target link of the first entry of the given type in the cached server tab list. */
    static String tabLink(int tabType) {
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
