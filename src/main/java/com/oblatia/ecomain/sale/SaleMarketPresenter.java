/*
 * Loads a channel's top market section and its paged brand list, each first from a local cache
 * read on a background task and then, unless skipped, from the network through SaleChannelCache,
 * rendering into ChannelHomeView. Two codes coordinate the halves: state for the market and
 * loadState for the brand list, each 1 loading, 2 valid data, 3 failed or empty. Each half shows
 * its load error only when the other half has also failed. Results are dropped once the view
 * already holds content. setHeaderView and setStatsTracker must be called before a non-empty brand
 * list renders, because that path uses both.
 */
package com.oblatia.ecomain.sale;

import android.text.TextUtils;

import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.cache.SaleChannelCache;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.contract.ChannelHomeView;
import com.oblatia.ecomain.contract.ChannelStateView;
import com.oblatia.ecomain.contract.TipView;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SaleMarketPresenter extends BasePresenter<ChannelHomeView> {
    /** * 1:正在加载状态 2:已成功加载有效数据 3：未成功加载数据 */
    private int state = 0;
    /** * 1:正在加载状态 2:已成功加载有效分页数据 3：未成功加载分页数据 */
    private int loadState = 0;
    /**
     * Serves both the cache reads and the network loads for market and brand data.
     */
    private SaleChannelCache dataLoader;
    /**
     * * 标示 顶部是否有 正在请求的行为
     */
    public boolean loading;

    public SaleMarketPresenter(ChannelHomeView view) {
        super(view);
        dataLoader = new SaleChannelCache(getContext());
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * True only for state 2.
     */
    public boolean isSucceeded() {
        if (getState() == 2) {
            return true;
        }
        return false;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    /**
     * True for every loadState except 1, including the initial 0.
     */
    public boolean isNotLoading() {
        if (getLoadState() != 1) {
            return true;
        }
        return false;
    }

    private TipView headerView;
    private ChannelStateView statsTracker;

    public void setHeaderView(TipView headerView) {
        this.headerView = headerView;
    }

    public void setStatsTracker(ChannelStateView statsTracker) {
        this.statsTracker = statsTracker;
    }

    /**
     * * 加载Market数据
     *
     * @param skipRefresh 如果没有数据时，是否 跳过立即刷新，从网络上得到最新数据
     */
    public void loadMarketData(boolean skipRefresh, final long marketType, final long channelId) {
        setState(1);
        TaskDispatcher.addTodaySaleIoTask(getContext(), false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return dataLoader.readSaleMarket(getContext(), marketType, channelId);
            }

            @Override
            public void onFinish(Object object) {
                // If the view already has content the cached copy is dropped, and no network
                // refresh starts either, because this return comes before the skipRefresh check.
                if (!getView().isEmpty()) {// 已经有了 不用缓存
                    return;
                }
                if (object != null) {
                    SaleMarketDo smd = (SaleMarketDo) object;
                    // Also sets state to 2 or 3 as a side effect.
                    boolean marketSucceeded = hasMarketContent(smd);
                    renderMarketData(smd, marketSucceeded, true);
                } else {
                    setState(3);
                }
                // When not skipped, the network refresh runs with refresh true after the cached
                // result has been applied.
                if (!skipRefresh) {
                    refreshMarketData(true, marketType, channelId);
                }
            }
        });
    }

    /**
     * * 请求Market数据
     */
    public void refreshMarketData(final boolean refresh, final long marketType, final long channelId) {
        // Setting loadState to 0 means a market failure alone shows no error here; the brand-list
        // side shows load_fail later if its refresh fails while state is 3.
        setLoadState(0);
        setState(1);
        dataLoader.loadSaleMarket(marketType, channelId, new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable data) {
                SaleMarketDo smd = (SaleMarketDo) data;
                onMarketLoaded(smd);
            }

            public void onMarketLoaded(SaleMarketDo smd) {
                // State is updated before the empty-view check, so it reflects this response even
                // when nothing is rendered.
                boolean marketSucceeded = hasMarketContent(smd);
                if (!getView().isEmpty()) {// 已经有了 不用加载顶部数据
                    return;
                }
                renderMarketData(smd, marketSucceeded, refresh);
            }

            @Override
            public void loadFail(int code, String msg) {
                setState(3);
                if (!getView().isEmpty()) {// 已经有了 不用加载顶部数据
                    return;
                }
                // The error shows only when the brand list is not loading and has itself failed.
                if (isNotLoading() && getLoadState() == 3) {
                    getView().showError(code, msg, refresh);
                }
            }
        });
    }

    /**
     * * 加载分页数据
     *
     * @param skipRefresh 如果没有数据时，是否 跳过立即刷新，从网络上得到最新数据
     */
    public void loadChannelBrandList(boolean skipRefresh, final int brandType, final long marketType, final long channelId) {
        setLoadState(1);
        TaskDispatcher.addTodaySaleIoTask(getContext(), false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return dataLoader.readChannelBrands(getContext(), brandType, marketType, channelId);
            }

            @Override
            public void onFinish(Object object) {
                if (!getView().isEmpty()) {// 已经有了 不用缓存
                    return;
                }
                if (object != null) {
                    // Any non-null cached list counts as loaded (2), even with no items, since
                    // this path does not call hasChannelBrandContent.
                    setLoadState(2);
                    ChannelBrandListDo cbld = (ChannelBrandListDo) object;
                    renderChannelBrandList(cbld, true);
                } else {
                    setLoadState(3);
                }
                if (!skipRefresh) {
                    refreshChannelBrandList(true, brandType, marketType, channelId);
                }
            }
        });
    }

    /**
     * * 请求 分页数据
     */
    public void refreshChannelBrandList(final boolean refresh, int brandType, final long marketType, final long channelId) {
        setLoadState(1);
        dataLoader.loadChannelBrands(brandType, marketType, channelId, new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable data) {
                ChannelBrandListDo cbld = (ChannelBrandListDo) data;
                onBrandsLoaded(cbld);
            }

            public void onBrandsLoaded(ChannelBrandListDo cbld) {
                // Called for its loadState side effect; the return value is not used.
                hasChannelBrandContent(cbld, refresh);
                if (!getView().isEmpty()) {// 已经有了 不用加载顶部数据
                    return;
                }
                renderChannelBrandList(cbld, refresh);
            }

            @Override
            public void loadFail(int code, String msg) {
                setLoadState(3);
                if (!getView().isEmpty()) {// 已经有了 不用加载顶部数据
                    return;
                }
                // A failed refresh renders null, which sets loadState 3, shows load_fail if the
                // market also failed and passes null to showBrands; a failed page load only checks
                // the network.
                if (refresh) {
                    renderChannelBrandList(null, refresh);
                } else {
                    checkNetwork();
                }
            }
        });
    }

    /**
     * * 渲染Market的显示
     */
    private void renderMarketData(SaleMarketDo smd, boolean marketSucceeded, boolean refresh) {
        // Invalid market data clears every module with nulls; the casts pick the intended
        // showCategories and showShopWindows overloads.
        if (marketSucceeded) {// Market有效信息
            this.getView().setLoadingState(false, true);
            getView().showBanners(smd.banner_data, smd.banner_mask_picture, refresh);
            getView().showCategories(smd.category_data, refresh);
            getView().showShopWindows(smd.shopwindow_data, refresh);
            getView().showCustomPage(smd.h5_data != null ? smd.h5_data.getSaleCusotmPageDo() : null, refresh);
            this.getView().setRefreshing(refresh);
        } else {
            getView().showBanners(null, null, refresh);
            getView().showCategories((List) null, refresh);
            getView().showShopWindows((LinkedList) null, refresh);
            getView().showCustomPage((SaleCustomPageDo) null, refresh);
            // The error shows only if the brand list has also failed.
            if (isNotLoading() && getLoadState() == 3) {
                getView().showError(-1, getContext().getResources().getString(R.string.load_fail), refresh);
            }
        }
    }

    /**
     * * 检查Market信息是否有效,如果任意模块有数据就认为是有效的
     */
    private boolean hasMarketContent(SaleMarketDo smd) {
        boolean marketSucceeded = false;
        if (smd != null && ((smd.banner_data != null && smd.banner_data.size() > 0) || (smd.category_data != null && smd.category_data.size() > 0)
                || (smd.shopwindow_data != null && smd.shopwindow_data.size() > 0)
                || (smd.h5_data != null && !TextUtils.isEmpty(smd.h5_data.h5_url)))) {
            marketSucceeded = true;
        }
        setState(marketSucceeded ? 2 : 3);
        return marketSucceeded;
    }

    /**
     * * 渲染分页数据显示
     */
    private void renderChannelBrandList(ChannelBrandListDo cbld, boolean refresh) {
        if (cbld == null || cbld.item_list == null) {
            setLoadState(3);
            // Error only on a refresh while the market has failed too; showBrands still receives
            // null so the list can show its empty state.
            if (refresh && getState() == 3) {
                getView().showError(-1, getContext().getResources().getString(R.string.load_fail), refresh);
            }
            getView().showBrands(cbld, refresh, isSucceeded());
        } else {
            // While more pages remain, the footer shows bottom_text with no picture; on the last
            // page it shows footer_picture and next_update_msg.
            if (getView().hasMore()) {// 显示分页数据尾部的分页加载状态
                getView().updateTitle("", cbld.bottom_text);
            } else {
                getView().updateTitle(cbld.footer_picture, cbld.next_update_msg);// 显示分页数据尾部的时间
            }
            if (!TextUtils.isEmpty(cbld.slogan_picture)) {
                headerView.showHint(cbld.slogan_picture);
            } else {
                headerView.showHintWithFlag(cbld.update_msg, !TextUtils.isEmpty(cbld.update_msg));// 设置显示头部数据
            }
            // The three list-style values are sent as strings to statsTracker after the list is
            // shown, with the same refresh flag.
            Map<String, String> listStyles = new HashMap<String, String>();
            listStyles.put("list_style_id", "" + cbld.list_style_id);
            listStyles.put("switch_list_style_id", "" + cbld.switch_list_style_id);
            listStyles.put("list_style_switch", "" + cbld.list_style_switch);
            getView().showBrands(cbld, refresh, isSucceeded());
            statsTracker.updateFilters(listStyles, refresh);
        }
    }

    /**
     * * 检查具体分页数据的有效性，如果有任意品牌数据就认为是有效的
     */
    private boolean hasChannelBrandContent(ChannelBrandListDo cbld, boolean refresh) {
        boolean brandSucceeded = false;
        if (cbld != null && cbld.item_list != null) {
            brandSucceeded = true;
        }
        // Example: a refresh with an empty item_list gives 3, while a later page with an empty
        // item_list still gives 2.
        if (brandSucceeded && refresh && cbld.item_list.size() == 0) {
            brandSucceeded = false;
        }
        setLoadState(brandSucceeded ? 2 : 3);
        return brandSucceeded;
    }


}
