package com.quasalia.ui.search.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.quasalia.ui.search.listener.OnLabelClickListener;
import com.quasalia.ui.search.model.impl.SearchModelImpl;

/**
 * Requests of the native search result page. Answers come back through the OnLabelClickListener
 * (status 1 success, 2 HTTP failure, 3 no network), with the page or request id and the category.
 */
public class NativeSearchResultPresenter {
    private final SearchModelImpl searchModel;

    public NativeSearchResultPresenter(Context context, OnLabelClickListener callback) {
        this.searchModel = new SearchModelImpl(context, callback);
    }

    public void setSearchKeyword(String searchKeyword) {
        searchModel.setSearchKeyword(searchKeyword);
    }

    public void setPageIndex(int pageIndex) {
        searchModel.setPageIndex(pageIndex);
    }

    /**
     * One page of results of a category tab; the page number comes back as the request id.
     */
    public void requestSearchResult(RequestParams params, int page, String category, boolean isNativeSearch) {
        searchModel.setCategory(category);
        searchModel.loadSearchResults(params, page, category, isNativeSearch);
    }

    public void requestLabels(String key, int requestId, String category) {
        searchModel.setCategory(category);
        searchModel.loadLabels(key, requestId, category);
    }

    public void requestSearchBanner(String category) {
        searchModel.setCategory(category);
        searchModel.loadSearchBanner();
    }
}
