/*
 * Callbacks through which loading code drives a category screen: loading and refresh states,
 * banners and goods lists keyed by category, search bar text, scrolling to top, and an update bar.
 */
package com.quasalia.ui.main.view;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;

public interface CategoryView {

    void updateLoadingView(int state);

    void refrushResult(int state, int pageIndex);

    void updateHomeBanners(int state, String key, CategoryBarEntity categoryBarEntity);

    void updateGoodsList(int state, int pageIndex, String key, CategoryRecommand categoryRecommand);

    void goToTop(boolean noanim);

    void updateSearchUI(String topSearchTitle, String topSearchHint, String topHotSearch, String topSearchUrl);

    void showUpdateBar(String updateInfo, int downloadStatus);
}
