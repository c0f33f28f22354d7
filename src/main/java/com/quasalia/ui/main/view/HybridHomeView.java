/*
 * Callbacks for a home screen showing ads, a search bar, sign-in status and a paged feed whose
 * item type T the implementer chooses, plus loading, refresh and scroll-to-top control.
 */
package com.quasalia.ui.main.view;

import com.braribex.entity.AdModule;

import java.util.ArrayList;
import java.util.List;

public interface HybridHomeView<T> {

    void updateLoadingView(int state);

    void refrushResult(int state, int pageIndex);

    void updateAdUI(List<AdModule> adModuleList);

    void updateSearchUI(String topSearchTitle, String topSearchHint, String topHotSearch, String topSearchUrl);

    void updateSignInUI(String mSignInImage, int mSignInStatus, int signReward, String Url, int signDays);

    void updateHybridFeedsList(int state, int pageIndex, int total, ArrayList<T> list);

    void goToTop(boolean noanim);

    void dismissHomeTabCircleTip();
}
