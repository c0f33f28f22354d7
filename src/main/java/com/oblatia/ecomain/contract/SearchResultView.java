/*
 * Display contract for search results, with separate entry points for SearchResultModel and
 * SearchResultTBModel, keyword lists and load errors.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;

import java.util.List;

/**
 * 搜索列表基础UI
 */
public interface SearchResultView extends ViewMarker {
    void showSearchResult(SearchResultModel data, SearchResultParams params);
    void showTbSearchResult(SearchResultTBModel data, SearchResultParams params);
    void loadFail(int code, String msg);

    void showKeywords(List<String> list);

    /**
     * showResult and showTbResult repeat the signatures of showSearchResult and
     * showTbSearchResult, and showError repeats loadFail's.
     */
    void showResult(SearchResultModel result, SearchResultParams params);

    void showSuggestions(List<String> keywords);

    void showError(int code, String msg);

    void showTbResult(SearchResultTBModel result, SearchResultParams params);
}
