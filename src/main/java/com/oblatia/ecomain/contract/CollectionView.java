/*
 * Display contract for a collection page: its header model, item list, loading, footer, empty and
 * follow state.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.CollectionItemModel;

import java.util.List;

/**
 * 专辑基础UI
 */
public interface CollectionView extends ViewMarker {
    void showCollection(CollectionItemModel model);
    void showItems(List<ChannelViewItemModel> items, boolean append);
    void finishRefresh();
    void loadFail(int code, String msg);
    void updateLoading(boolean hasError, boolean msgError);
    void updateFooter(boolean hasError);
    void updateFollowState(boolean follow);
    void updateEmpty(boolean hasError);

    void setEmptyVisible(boolean visible);

    /**
     * Same signature as setLoadingState in ItemListView, RecommendView, SearchHistoryView and
     * SpecialPageView, so one implementation can serve several of these contracts.
     */
    void setLoadingState(boolean showStatus, boolean failed);

    void hideLoading();

    void setLoadMoreEnabled(boolean enabled);

    void showEmptyCollection(boolean show);
}
