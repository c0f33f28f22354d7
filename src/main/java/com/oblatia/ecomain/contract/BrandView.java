/*
 * Display contract for a brand channel screen, joining the tab, filter and loading-state calls of
 * ChannelStateView with the list-section calls of ChannelListView, and adding brand list, header,
 * footer, banner, section, shop window and custom page setters.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.SaleCustomPageDo;
import java.util.List;
import java.util.Map;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.ShopWindowModel;

import com.oblatia.ecobase.model.ChannelBrandListDo;

/**
 * 品牌基础UI
 */
public interface BrandView extends ChannelStateView, ChannelListView {

    public void showBrands(ChannelBrandListDo data, boolean loadingMore);

    public void onChannelChanged(String id, String type);

    void updateHeaderState(boolean flag);

    void updateFooterState(boolean flag);

    boolean isViewActive();

    /**
     * Most setters from here down take a trailing piping flag after their data; showBrands instead
     * takes loadingMore, as ChannelHomeView's version does with an extra isHeat.
     */
    void setBrandData(ChannelBrandListDo data, boolean piping);

    void showLoadError(boolean show);

    void setListStyle(Map<String,String> params, boolean piping);

    void setFooter(String picture, String text);

    void beginMarketUpdate(boolean piping);

    void setBannerData(List<SaleBannerDo> banners, String mask, boolean piping);

    void setSectionData(List<SaleCategoryDO> categories, boolean piping);

    void setShopWindowData(List<ShopWindowModel> windows, boolean piping);

    void hideEmptyView(boolean piping);

    void setCustomPage(SaleCustomPageDo page, boolean piping);
}
