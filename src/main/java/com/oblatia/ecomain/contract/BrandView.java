package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.ChannelBrandListDo;

/**
 * 品牌基础UI
 */
public interface BrandView extends ChannelStateView, ChannelListView {

    /**
     * Combines the channel state and channel list contracts with brand-specific header and footer
     * state.
     */
    public void showBrands(ChannelBrandListDo data, boolean loadingMore);

    public void onChannelChanged(String id, String type);

    void updateHeaderState(boolean flag);

    void updateFooterState(boolean flag);
}
