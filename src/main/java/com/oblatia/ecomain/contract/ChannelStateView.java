/*
 * Tab, filter and loading-state calls shared by channel screens; BrandView extends it.
 */
package com.oblatia.ecomain.contract;

import java.util.Map;

/**
 * 频道状态UI
 */
public interface ChannelStateView {
    void updateTabs(int index, boolean format, boolean isReclick);

    void updateFilters(Map<String, String> params, boolean showFilter);

    void setLoadingState(boolean loading, boolean errorTip);
}
