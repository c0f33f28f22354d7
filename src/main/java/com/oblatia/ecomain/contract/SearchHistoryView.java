/*
 * Display contract for the search history screen: keyword suggestions, saved history entries, a
 * searched item and loading state.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.model.SearchItemModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;

import java.util.List;

/**
 * 搜索历史基础UI
 */
public interface SearchHistoryView extends ViewMarker{
    void showKeyWords(SearchKeyWordModel data);
    void showHistory(List<SearchHistoryDo> data);
    void updateLoading(boolean hasError, boolean msgError);
    void showSearchItem(SearchItemModel data);

    /**
     * showKeyword and showItem take the same model types as showKeyWords and showSearchItem.
     */
    void showKeyword(SearchKeyWordModel model);

    void setLoadingState(boolean showStatus, boolean failed);

    void showItem(SearchItemModel model);
}
