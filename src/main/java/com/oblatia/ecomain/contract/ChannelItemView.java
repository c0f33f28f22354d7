/*
 * Display contract that ChannelPresenter drives: it shows loaded item data, ends refresh, and sets
 * loading and follow state.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.ChannelItemModel;

/**
 * 频道列表商品UI
 */
public interface ChannelItemView extends ViewMarker{
    void showData(ChannelItemModel model);
    void finishRefresh();
    void updateLoading(boolean hasError, boolean msgError);
    void updateFollowState(boolean follow);
}
