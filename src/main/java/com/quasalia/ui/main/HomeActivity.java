package com.quasalia.ui.main;

import com.quasalia.ui.MainActivity;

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
}
