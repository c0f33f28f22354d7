/*
 * Base display contract for channel list sections (custom page, shop windows, banners, categories)
 * plus loaded and refreshing state; BrandView and ChannelTipView extend it.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.view.marker.ViewMarker;

import java.util.LinkedList;
import java.util.List;

/**
 * 频道商品基础UI
 */
public interface ChannelListView extends ViewMarker {
    /**
     * Every show method takes a loadingMore flag alongside its data.
     */
    void showCustomPage(SaleCustomPageDo data, boolean loadingMore);

    void showShopWindows(LinkedList<ShopWindowModel> data, boolean loadingMore);

    void showBanners(List<SaleBannerDo> banners, String more, boolean loadingMore);

    void showCategories(List<SaleCategoryDO> categories, boolean loadingMore);

    boolean isLoaded();

    void setRefreshing(boolean flag);
}
