/*
 * Drives the sale home screen's header and top market area by loading data through SaleHomeModel
 * and pushing results into two views: the NotificationHeaderView held by BasePresenter (header,
 * badge, notifications, title, errors) and the ChannelTipView (banners, categories, tips, empty
 * state). Channel common data comes from the model's cache when present; otherwise it is
 * requested, cached, then rendered. Market loading clears marketLoaded when a request starts and
 * sets it again on success or failure, so isMarketLoaded tells whether the latest request has
 * answered. Channel type 1 is the ordinary mall channel and other values take the special-sale
 * fields, with type 3 getting its own top text.
 */
package com.oblatia.ecomain.sale;

import com.oblatia.ecobase.api.UrlConstants;
import android.text.TextUtils;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.cache.SaleChannelCache;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.manager.StyleManager;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecobase.model.TopTitleButtonDo;
import com.oblatia.ecobase.utils.UrlUtils;
import com.oblatia.ecomain.contract.ChannelTipView;
import com.oblatia.ecomain.contract.NotificationHeaderView;
import com.oblatia.ecomain.model.SaleHomeModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.sdk.core.Logger;

import java.io.Serializable;
import java.util.List;

public class SaleHomePresenter2 extends BasePresenter<NotificationHeaderView> {

    /**
     * Source of every network load and cache used here: channel common data, channel list, market
     * data and search hot words.
     */
    SaleHomeModel model;

    private ChannelTipView indexView;
    String logTag = getClass().getSimpleName();
    private SaleChannelCache dataLoader;
    /**
     * False while a loadMarketData request is outstanding, true once it succeeds or fails, whether
     * or not anything was rendered.
     */
    boolean marketLoaded;

    public SaleHomePresenter2(NotificationHeaderView view, ChannelTipView contract) {
        super(view);
        this.indexView = contract;
        this.dataLoader = new SaleChannelCache(getContext());
        model = new SaleHomeModel();
    }

    public ChannelTipView getIndexView() {
        return indexView;
    }

    public boolean isMarketLoaded() {
        return marketLoaded;
    }


    /**
     * Cache first: a cached copy is rendered at once with no network call, so it is never
     * refreshed through this method; callers that need fresh data call requestChannelCommon
     * directly.
     */
    public void loadChannelCommon(final long channelType) {
        SaleChannelCommomDo cache = model.getSaleChannelCommomCache();
        if (cache != null) {
            this.renderChannelCommon(cache, channelType);
            return;
        }
        requestChannelCommon(channelType);
    }

    public void requestChannelCommon(final long channelType) {
        // Always goes to the network; success caches then renders, failure checks the network and
        // renders with null.
        model.loadChannelCommomData(channelType, new ReLoadCallBack() {

            @Override
            public void loadSyccess(String url, Serializable data) {
                onChannelCommonLoaded(url, (SaleChannelCommomDo) data);
            }

            public void onChannelCommonLoaded(String url, SaleChannelCommomDo sccd) {// 频道通用缓存
                // Saved before rendering so later loadChannelCommon calls are served this copy
                // from the cache.
                model.saveSaleChannelCommomCache(sccd);
                renderChannelCommon(sccd, channelType);
            }

            @Override
            public void loadFail(int code, String msg) {
                checkNetwork();
                // A null result takes renderChannelCommon's badge-only branch, so the header and
                // tab colours are left as they were.
                renderChannelCommon(null, channelType);
            }

            @Override
            public Class<SaleChannelCommomDo> getDataClass() {
                return SaleChannelCommomDo.class;
            }
        });

    }

    /**
     * * 显示频道通用信息
     */
    private void renderChannelCommon(SaleChannelCommomDo sccd, final long channelType) {
        // With no data only the badge count is set, keyed by channelType.
        if (sccd == null) {
            getView().setBadgeCount(channelType);
            return;
        }
        String head_image = "";
        // For example channelType 1 shows head_image, while 3 (or any other value) shows
        // head_special_image.
        if (channelType == 1L) {
            head_image = sccd.head_image;
        } else {
            head_image = sccd.head_special_image;// 显示当前Header配图
        }
        // The top_picture_volist field wins; top_picture_list is used only when it is null.
        List<TopTitleButtonDo> top_picture_volist = (sccd.top_picture_volist != null ? sccd.top_picture_volist : sccd.top_picture_list);
        getView().showHeaderWithButtons(sccd.head_title, head_image, sccd.head_image_for_pink, top_picture_volist);
        // Notifications and the search title are updated only for channel 1 when the index view is
        // not mid-refresh; during a refresh only the tab colours below are applied.
        if (channelType == 1L && !getIndexView().isRefreshing()) {// 普通商城频道
            getView().showNotifications(sccd.notify_list);
            getView().showNotification(sccd.notice_push);
            if (top_picture_volist != null && top_picture_volist.size() > 0) {
                if (StyleManager.getInstance().isChannelSearchStyle()) {
                    for (int i = 0; i < top_picture_volist.size(); i++) {
                        // Each button is guarded on its own, so a failing entry is skipped and the
                        // loop goes on; every qualifying button calls showHeadTitle in list order.
                        try {
                            TopTitleButtonDo bean = top_picture_volist.get(i);
                            if (bean != null && bean.type == 1 && !TextUtils.isEmpty(bean.redirect_url) && !TextUtils.isEmpty(bean.picture_url)) {
                                String pictureUrl;
                                // The main and sub apps use fix_top_picture_url, which may be
                                // empty even when picture_url was not, hence the emptiness check
                                // before showing the title.
                                if ((AppPackageChecker.isMainApp() || AppPackageChecker.isSubApp())) {
                                    pictureUrl = bean.fix_top_picture_url;
                                } else {
                                    pictureUrl = bean.picture_url;
                                }
                                //有这个字段的才显示头部的搜索栏
                                if (!TextUtils.isEmpty(pictureUrl)) {
                                    getView().showHeadTitle(bean.redirect_url, pictureUrl);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            getView().showHeader(sccd.new_index_tab_bg_color, sccd.index_tab_open_bg_color, sccd.index_tab_active_bg_shallow_color, sccd.index_tab_active_bg_color);
        } else if (channelType == 1L) {// 普通商城频道
            getView().showHeader(sccd.new_index_tab_bg_color, sccd.index_tab_open_bg_color, sccd.index_tab_active_bg_shallow_color, sccd.index_tab_active_bg_color);
        } else {// 特卖频道
            getView().showHeader(sccd.new_special_tab_bg_color, sccd.special_tab_open_bg_color, sccd.special_tab_active_bg_shallow_color, sccd.special_tab_active_bg_color);
        }
    }

    /**
     * * 加载频道列表
     *
     * @param channelType 频道类型
     */
    public void loadChannelTypes(final long channelType) {
        // A success with a null body or null channel_list is reported as error -1 with the
        // load_fail text; a real failure passes the server code and message through.
        model.loadChannelTypeListData(channelType, new ReLoadCallBack() {
            @Override
            public void loadSyccess(String url, Serializable data) {
                onChannelTypesLoaded(url, (SaleChannelTypeDo.SaleChannelTypeDoJson) data);
            }

            public void onChannelTypesLoaded(String url, SaleChannelTypeDo.SaleChannelTypeDoJson json) {
                Logger.log(logTag, "loadSyccess: List data = " + json);
                if (null == json || null == json.channel_list) {
                    getView().showError(-1, getContext().getResources().getString(R.string.load_fail));
                    return;
                }
                getView().showChannelTypes(json.channel_list);
            }

            @Override
            public void loadFail(int code, String message) {
                Logger.log(logTag, "loadFail: code = " + code + "  msg = " + message);
                getView().showError(code, message);
            }

            @Override
            public Class<SaleChannelTypeDo.SaleChannelTypeDoJson> getDataClass() {
                return SaleChannelTypeDo.SaleChannelTypeDoJson.class;
            }
        });
    }

    /**
     * * 加载Market数据
     */
    public void loadMarketData(final boolean refresh, final long channelType) {
        // Reset before the request so isMarketLoaded stays false until a callback arrives.
        marketLoaded = false;
        model.loadMarketData(channelType, new ReLoadCallBack() {
            @Override
            public void loadSyccess(String url, Serializable data) {
                onMarketLoaded(url, (SaleMarketDo) data);
            }

            public void onMarketLoaded(String url, SaleMarketDo smd) {
                marketLoaded = true;
                // Success is rendered only while the index view is showing and the response URL
                // equals channelTopMarketUrl; other URLs are ignored, although marketLoaded is
                // still set.
                if (getIndexView().isShowing() && UrlConstants.channelTopMarketUrl.equals(url)) {
                    renderMarketData(smd, channelType, refresh);
                }

            }

            @Override
            public void loadFail(int code, String msg) {
                marketLoaded = true;
                // Failure renders null, which marks the market area empty.
                if (getIndexView().isShowing()) {
                    renderMarketData(null, channelType, refresh);
                }
            }

            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }
        });
    }

    private void renderMarketData(SaleMarketDo smd, final long channelType, final boolean refresh) {
        // Called first in every case, including a null result.
        getView().refreshNotifications();
        if (smd != null) {
            getIndexView().showBanners(smd.banner_data, smd.banner_mask_picture, refresh);
            getIndexView().showCategories(smd.category_data, refresh);
            getIndexView().showShopWindows(smd.shopwindow_data, refresh);
            getIndexView().showCustomPage(smd.h5_data != null ? smd.h5_data.getSaleCusotmPageDo() : null, refresh);
            boolean marketSucceeded = hasMarketContent(smd);
            if (channelType == 1L) {// 普通商城频道
                if (!TextUtils.isEmpty(smd.slogan_picture)) {
                    getIndexView().showMessage(smd.slogan_picture);// 显示图片
                } else {
                    getIndexView().showTip(smd.index_top_text, !TextUtils.isEmpty(smd.index_top_text));// 显示文字
                }
                // Example: channel 1 with no modules, empty slogan_picture and index_top_text "x"
                // gives false, false and a non-empty text, so the market is not empty. A slogan
                // that UrlUtils does not accept as an image URL is still passed to showMessage but
                // does not count.
                boolean sloganSucceeded = !TextUtils.isEmpty(smd.slogan_picture) && UrlUtils.isImageUrl(smd.slogan_picture);
                getIndexView().setMarketEmpty(!(marketSucceeded || sloganSucceeded || !TextUtils.isEmpty(smd.index_top_text)));
            } else if (channelType == 3L) {// 特卖频道
                if (!TextUtils.isEmpty(smd.slogan_picture)) {
                    getIndexView().showMessage(smd.slogan_picture);// 显示图片
                } else {
                    getIndexView().showTip(smd.special_top_text, !TextUtils.isEmpty(smd.special_top_text));// 显示文字
                }
                boolean sloganSucceeded = !TextUtils.isEmpty(smd.slogan_picture) && UrlUtils.isImageUrl(smd.slogan_picture);
                getIndexView().setMarketEmpty(!(marketSucceeded || sloganSucceeded || !TextUtils.isEmpty(smd.special_top_text)));
            } else {
                // Channel types other than 1 and 3 are never marked empty when data arrived.
                getIndexView().setMarketEmpty(false);
            }
        } else {
            getIndexView().setMarketEmpty(true);
        }
    }

    /**
     * * 检查Market信息是否有效,任意模块有数据(分类需多于3个)就认为是有效的
     */
    private boolean hasMarketContent(SaleMarketDo smd) {
        // Categories count only above three: 3 categories alone give false, 4 give true; a null
        // smd gives false.
        boolean marketSucceeded = false;
        if (smd != null && ((smd.banner_data != null && smd.banner_data.size() > 0) || (smd.category_data != null && smd.category_data.size() > 3) || (smd.shopwindow_data != null && smd.shopwindow_data.size() > 0) || (smd.h5_data != null && !TextUtils.isEmpty(smd.h5_data.h5_url)))) {
            marketSucceeded = true;
        }
        return marketSucceeded;
    }

    public void loadSearchHotWords() {
        model.loadSearchHotWordList(new ReLoadCallBack() {
            @Override
            public Class<SearchKeyWordModel> getDataClass() {
                return SearchKeyWordModel.class;
            }

            @Override
            public void loadSyccess(String url, Serializable data) {
                onSearchKeywordsLoaded(url, (SearchKeyWordModel) data);
            }

            // The parameter shadows the model field, hence the qualified this below. A null result
            // is ignored; otherwise the words are cached and the first default keyword becomes the
            // title.
            public void onSearchKeywordsLoaded(String url, SearchKeyWordModel model) {
                if (model == null) {
                    return;
                }
                SaleHomePresenter2.this.model.saveHotWordListCache(model);
                List<String> list = model.keyword_default;
                if (null != list && list.size() > 0) {
                    getView().showTitle(model.keyword_default.get(0));
                }
            }

            // Failure is ignored and the title stays as it was.
            @Override
            public void loadFail(int code, String msg) {
            }
        });

    }
}
