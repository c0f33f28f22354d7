package com.quasalia.ui.search.activity;

import android.os.Bundle;

import com.dalvatia.SearchTaobaoResultActivity;
import com.quasalia.api.ApiConfig;
import com.quasalia.utils.PriceUtil;

/**
 * Search results for a keyword, by category tab ("quasalia://native/searchlist", the search page and
 * the search pop-ups; PageNavigator.openNativeSearchCategoryWith*). Extras: "keyword",
 * "search_module_type", "search_result_default_tab", "search_come_from", "search_click_type",
 * optionally "h5_native_search_config" and the pop-up's "search_pop_good"/"search_pop_good_pos".
 * The results page of the keyword (ApiConfig.getSearchUrl) is shown under the search bar of
 * SearchTaobaoResultActivity, which reads the same extras.
 */
public class NativeSearchResultCategoryActivity extends SearchTaobaoResultActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && !PriceUtil.isValidString(getIntent().getStringExtra("web_link"))) {
            String keyword = getIntent().getStringExtra("keyword");
            getIntent().putExtra("web_link", ApiConfig.getInstance().getSearchUrl(this,
                    keyword == null ? "" : keyword));
        }
        super.onCreate(savedInstanceState);
    }
}
