package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.adapter.ChannelCategoryAdapter;
import com.oblatia.ecomain.contract.BrandView;
import com.oblatia.ecomain.contract.LoadingView2;
import com.oblatia.ecomain.sale.SaleChannelPresenter;
import com.oblatia.ecomain.ui.NextPageScrollListener;
import com.oblatia.ecomain.ui.adapter.SaleChannelAdapter;
import com.oblatia.ecomain.view.GridViewController;
import com.oblatia.framework.ui.views.LoadingView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One sale channel (route /sale/channel, a page of the sale home): the channel's brands and goods,
 * loaded page by page through SaleChannelPresenter (market first, then the brand list); scrolling
 * to the end loads the next page. The market's second-level categories show as a row of tabs above
 * the list; a tap on one loads that category's goods in its place. The channel is the one set with
 * setTypeDo, else the "channel_id" / "channel_type" of the route.
 */
public class SaleChannelFragment extends EcoBaseFragment implements BrandView {
    protected SaleChannelPresenter presenter;
    protected SaleChannelAdapter adapter;
    protected RecyclerView recyclerView;
    protected LoadingView loadingView;
    private ChannelCategoryAdapter categoryAdapter;
    private GridViewController categoryGrid;
    private View categoryView;
    private List<SaleCategoryDO> categories;
    private long categoryId;
    private SaleChannelTypeDo typeDo;
    private LoadingView2 channelListener;
    private boolean needRefresh;
    private boolean loading;
    private boolean noMore;
    private boolean loaded;
    private int page = 1;

    public static SaleChannelFragment newInstance(Bundle bundle) {
        SaleChannelFragment fragment = new SaleChannelFragment();
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        return fragment;
    }

    public void setTypeDo(SaleChannelTypeDo typeDo) {
        this.typeDo = typeDo;
        if (adapter != null && typeDo != null) {
            adapter.setChannelType(typeDo);
        }
    }

    public SaleChannelTypeDo getTypeDo() {
        if (typeDo == null) {
            typeDo = new SaleChannelTypeDo();
            typeDo.id = argLong("channel_id");
            typeDo.channel_type = (int) argLong("channel_type");
            typeDo.redirect_url = getArguments() != null ? getArguments().getString("redirect_url") : null;
        }
        return typeDo;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setChannelListener(LoadingView2 channelListener) {
        this.channelListener = channelListener;
    }

    private long argLong(String key) {
        try {
            return Long.parseLong(getArguments().getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        presenter = new SaleChannelPresenter(this);
        adapter = new SaleChannelAdapter(inflater.getContext(), new LinkedList());
        adapter.setChannelType(getTypeDo());
        adapter.setStatisticsHelper(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new NextPageScrollListener() {
            @Override
            protected void loadNextPage() {
                loadPage(page + 1);
            }
        });
        categoryAdapter = new ChannelCategoryAdapter(inflater.getContext());
        categoryAdapter.setInflater(inflater);
        categoryAdapter.setStyle(ChannelCategoryAdapter.STYLE_TEXT);
        categoryGrid = new GridViewController(inflater.getContext(), inflater);
        categoryView = categoryGrid.createView(true, categoryAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryId = categories.get(position).id;
                loading = false;
                setLoadingState(true, false);
                loadPage(1);
            }
        });
        categoryView.setVisibility(View.GONE);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(categoryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(inflater.getContext());
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    refreshFragment();
                }
            }
        });
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshFragment();
        }
    }

    /**
     * Reloads the channel from its first page: the market, then the brand list.
     */
    public void refreshFragment() {
        if (presenter == null) {
            return;
        }
        needRefresh = false;
        loading = false;
        setLoadingState(true, false);
        presenter.loadChannelMarket(true, getTypeDo().id, getTypeDo().channel_type);
        loadPage(1);
    }

    private void loadPage(int requestPage) {
        if (presenter == null || loading || (requestPage > 1 && noMore)) {
            return;
        }
        loading = true;
        page = requestPage;
        if (requestPage == 1) {
            noMore = false;
        }
        presenter.loadChannelBrand(requestPage == 1, requestPage, categoryId != 0 ? categoryId : getTypeDo().id, getTypeDo().channel_type);
    }

    public SaleChannelAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean isViewActive() {
        return isAdded() && getView() != null;
    }

    @Override
    public void setBrandData(ChannelBrandListDo data, boolean piping) {
        loading = false;
        loaded = true;
        if (data == null) {
            if (!piping) {
                page--;
            }
            return;
        }
        List items = data.item_list != null ? new LinkedList(data.item_list) : new LinkedList();
        noMore = items.isEmpty();
        if (piping) {
            adapter.replaceItems(items);
        } else {
            adapter.addItems(items);
        }
        adapter.notifyDataSetChanged();
        setLoadingState(false, false);
        if (adapter.getItemCount() == 0) {
            loadingView.setStatus(getActivity(), LoadingView.STATUS_NODATA);
        }
    }

    @Override
    public void showBrands(ChannelBrandListDo data, boolean loadingMore) {
        setBrandData(data, !loadingMore);
    }

    @Override
    public void showLoadError(boolean show) {
        if (show && adapter.getItemCount() == 0) {
            setLoadingState(false, true);
        }
    }

    @Override
    public void setListStyle(Map<String, String> params, boolean piping) {
    }

    @Override
    public void setFooter(String picture, String text) {
    }

    @Override
    public void beginMarketUpdate(boolean piping) {
    }

    @Override
    public void setBannerData(List<SaleBannerDo> banners, String mask, boolean piping) {
    }

    @Override
    public void setSectionData(List<SaleCategoryDO> categories, boolean piping) {
        if (categoryAdapter == null) {
            return;
        }
        this.categories = categories;
        categoryAdapter.setItems(categories != null ? new ArrayList<Object>(categories) : new ArrayList<Object>());
        categoryAdapter.setItemWidth(categoryAdapter.getColumnCount());
        categoryAdapter.notifyDataSetChanged();
        if (categoryAdapter.getCount() > 0) {
            categoryGrid.show(false);
        } else {
            categoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShopWindowData(List<ShopWindowModel> windows, boolean piping) {
    }

    @Override
    public void hideEmptyView(boolean piping) {
    }

    @Override
    public void setCustomPage(SaleCustomPageDo page, boolean piping) {
    }

    @Override
    public void onChannelChanged(String id, String type) {
    }

    @Override
    public void updateHeaderState(boolean flag) {
    }

    @Override
    public void updateFooterState(boolean flag) {
    }

    @Override
    public void updateTabs(int index, boolean format, boolean isReclick) {
    }

    @Override
    public void updateFilters(Map<String, String> params, boolean showFilter) {
    }

    /**
     * loading shows the loading view; errorTip (when not loading) shows the retry view; neither
     * hides it. The channel listener (the sale home) hears the same state.
     */
    @Override
    public void setLoadingState(boolean loading, boolean errorTip) {
        if (loadingView != null && getActivity() != null) {
            if (loading) {
                loadingView.setStatus(getActivity(), LoadingView.STATUS_LOADING);
            } else if (errorTip) {
                loadingView.setStatus(getActivity(), LoadingView.STATUS_RETRY);
            } else {
                loadingView.setStatus(getActivity(), LoadingView.STATUS_HIDDEN);
            }
        }
        if (channelListener != null) {
            channelListener.updateLoading(loading, errorTip);
        }
    }

    @Override
    public void showCustomPage(SaleCustomPageDo data, boolean loadingMore) {
    }

    @Override
    public void showShopWindows(LinkedList<ShopWindowModel> data, boolean loadingMore) {
    }

    @Override
    public void showBanners(List<SaleBannerDo> banners, String more, boolean loadingMore) {
    }

    @Override
    public void showCategories(List<SaleCategoryDO> categories, boolean loadingMore) {
        setSectionData(categories, !loadingMore);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setRefreshing(boolean flag) {
        setLoadingState(flag, false);
    }
}
