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

    /**
     * Combines the channel state and channel list contracts with brand-specific header and footer
     * state.
     */
    public void showBrands(ChannelBrandListDo data, boolean loadingMore);

    public void onChannelChanged(String id, String type);

    void updateHeaderState(boolean flag);

    void updateFooterState(boolean flag);

    boolean isViewActive();

    void setBrandData(ChannelBrandListDo arg0, boolean arg1);

    void showLoadError(boolean arg0);

    void setListStyle(Map<String,String> arg0, boolean arg1);

    void setFooter(String arg0, String arg1);

    void beginMarketUpdate(boolean arg0);

    void setBannerData(List<SaleBannerDo> arg0, String arg1, boolean arg2);

    void setSectionData(List<SaleCategoryDO> arg0, boolean arg1);

    void setShopWindowData(List<ShopWindowModel> arg0, boolean arg1);

    void hideEmptyView(boolean arg0);

    void setCustomPage(SaleCustomPageDo page, boolean piping);
}
