/*
 * Receives click, exposure, buy and share events for a brand list entry, each with its
 * ChannelBrandItemDo and position.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.ChannelBrandItemDo;

public interface BrandItemListener {
    void onItemClick(ChannelBrandItemDo dataBean, int position);

    void onItemExposed(ChannelBrandItemDo data, int position);

    void onItemBuy(ChannelBrandItemDo data, int position);

    void onItemShare(ChannelBrandItemDo data, int position);
}
