/*
 * Display contract for a channel home screen covering brand lists, custom pages, shop windows,
 * banners, categories, tips, loading and error state, refresh, paging and title.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.view.marker.ViewMarker;

import java.util.LinkedList;
import java.util.List;

/**
 * 商品基础UI
 */
public interface ChannelHomeView extends ViewMarker{
    /**
     * Declares the same showCustomPage, showShopWindows, showBanners, showCategories, isLoaded and
     * setRefreshing signatures as ChannelListView, and setLoadingState as ChannelStateView,
     * without extending either, so one method in a class implementing both serves each interface.
     */
    void showBrands(ChannelBrandListDo data, boolean loadingMore, boolean isHeat);

    void showCustomPage(SaleCustomPageDo data, boolean loadingMore);

    void loadFail(int code, String msg, boolean errorTip);

    void setRefreshing(boolean flag);

    void showTaeTips(TaeTipsModel data);

    /**
     * Takes a LinkedList rather than a List, matching ChannelListView.showShopWindows exactly.
     */
    void showShopWindows(LinkedList<ShopWindowModel> data, boolean loadingMore);

    void showBanners(List<SaleBannerDo> banners, String more, boolean loadingMore);

    void showCategories(List<SaleCategoryDO> categories, boolean loadingMore);

    boolean isLoaded();

    void finishRefresh();

    void updateLoading(boolean hasError, boolean msgError);

    boolean isActive();

    /**
     * The same curChannelType signature appears in NotificationHeaderView and NotificationView.
     */
    SaleChannelTypeDo curChannelType();

    void onChannelChanged(String id, String name);

    boolean isEmpty();

    void showError(int code, String msg, boolean refresh);

    void setLoadingState(boolean loading, boolean errorTip);

    boolean hasMore();

    void updateTitle(String picture, String text);
}
