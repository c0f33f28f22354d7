package com.quasalia.ui.main;

import android.view.View;

import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;

/**
 * Home plan "category" variant of the home tab. It shows the same feed as HomeHybridFeedstActivity;
 * its ad links to "/quasalia/mallmore" switch the main screen to the all-malls tab (BannerAdAdapter).
 */
public class HomeActivity extends HomeHybridFeedstActivity {

    /** Selects the all-malls tab of the main screen. */
    public void setToMall() {
        MainActivity main = MainActivity.getInstance();
        if (main != null) {
            main.setCurAllMallTab(this);
        }
    }

    /** A top-bar image: reports its label; an image that carries a link (its tag) opens it. */
    final void onTopBarImageClick(String label, int position, View view) {
        AnalyticsUtil.onEvent(this, "home-topbar", label);
        Object link = view == null ? null : view.getTag();
        if (link instanceof String && PriceUtil.isValidString((String) link)) {
            PageNavigator.openBrowser(this, (String) link, label);
        }
    }
}
