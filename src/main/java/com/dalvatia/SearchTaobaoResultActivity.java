package com.dalvatia;

import android.content.Intent;
import android.view.View;

import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;

/**
 * Taobao search result page: the H5 result list of "web_link" for "keyword". The search bar at the
 * top shows the keyword and opens the search page again; the page may hand over its native search
 * config through JsInterface (SearchConfigCallback).
 */
public class SearchTaobaoResultActivity extends BaseBrowerActivity {

    private String keyword;
    private int searchClickType;
    private int defaultResultTab;
    private int searchModuleType;
    private String searchComeFrom;
    private Recommand searchPopGood;
    private int searchPopGoodPos;
    private H5NativeSearchConfig h5SearchConfig;

    @Override
    public void prepareData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        keyword = intent.getStringExtra("keyword");
        searchClickType = intent.getIntExtra("search_click_type", 2);
        defaultResultTab = intent.getIntExtra("search_result_default_tab", 0);
        searchModuleType = intent.getIntExtra("search_module_type", 0);
        searchComeFrom = intent.getStringExtra("search_come_from");
        searchPopGood = (Recommand) intent.getSerializableExtra("search_pop_good");
        searchPopGoodPos = intent.getIntExtra("search_pop_good_pos", -1);
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        if (jsInterface != null) {
            jsInterface.setSearchConfigListener(SearchConfigCallback.create(this));
        }
        if (mTopBarSearchRL != null && mTopBarSearchEt != null) {
            mTopBarSearchRL.setVisibility(View.VISIBLE);
            mTopBarText.setVisibility(View.GONE);
            if (PriceUtil.isValidString(keyword)) {
                mTopBarSearchEt.setText(keyword);
            }
            mTopBarSearchEt.setFocusable(false);
            mTopBarSearchEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back to the search page with the current keyword; this result page closes.
                    PageNavigator.openSearchTaobaoWithConfig(SearchTaobaoResultActivity.this, keyword,
                            searchComeFrom, h5SearchConfig, searchModuleType, false, searchClickType, defaultResultTab);
                    finish();
                }
            });
        }
        if (PriceUtil.isValidString(webLink)) {
            if (webviewWithAuthorization) {
                loadUrlWithToken(webLink);
            } else {
                loadUrl(webLink);
            }
        }
    }

    /**
     * Search config sent by the result page; used when the search page is opened from here.
     */
    public void handleH5SearchConfig(H5NativeSearchConfig config) {
        h5SearchConfig = config;
        setH5NativeSearchConfig(config);
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            mTopBarClose.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(SearchTaobaoResultActivity.this);
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void closeClick() {
        finish();
    }
}
