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
    /**
     * append selects between adding to the shown items and replacing them.
     */
    void showItems(List<ChannelViewItemModel> items, boolean append);
    void finishRefresh();
    void loadFail(int code, String msg);
    void updateLoading(boolean hasError, boolean msgError);
    void updateFooter(boolean hasError);
    void updateFollowState(boolean follow);
    /**
     * Loading, footer and empty states each take their own error flag.
     */
    void updateEmpty(boolean hasError);

    void setEmptyVisible(boolean arg0);

    void setLoadingState(boolean arg0, boolean arg1);

    void hideLoading();

    void setLoadMoreEnabled(boolean arg0);

    void showEmptyCollection(boolean arg0);
}
