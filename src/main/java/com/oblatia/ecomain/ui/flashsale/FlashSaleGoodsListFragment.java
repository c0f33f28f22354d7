package com.oblatia.ecomain.ui.flashsale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.adapter.FlashSaleGoodsAdapter;
import com.oblatia.ecomain.datasource.FlashSaleDataManager;
import com.oblatia.ecomain.model.FlashSaleListDataModel;

/**
 * Goods list of one flash-sale date (the "flash_sale_current_page_index" argument is the date's
 * position in the data manager's date list, which is also the date id the list is requested
 * with). The rows show as sold out / on sale / coming according to the date's status; scrolling to
 * the end loads the next page until a page comes back empty.
 */
public class FlashSaleGoodsListFragment extends EcoBaseFragment {
    public static final String ARG_PAGE_INDEX = "flash_sale_current_page_index";
    private FlashSaleDataManager dataManager;
    private FlashSaleGoodsAdapter adapter;
    private int page;
    private boolean loading;
    private boolean noMore;

    public static FlashSaleGoodsListFragment newInstance(Bundle bundle) {
        FlashSaleGoodsListFragment fragment = new FlashSaleGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDataManager(FlashSaleDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public FlashSaleDataManager getDataManager() {
        return dataManager;
    }

    public FlashSaleGoodsAdapter getAdapter() {
        return adapter;
    }

    public int getDateIndex() {
        return getArguments() != null ? getArguments().getInt(ARG_PAGE_INDEX, 0) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FlashSaleGoodsAdapter(inflater.getContext());
        adapter.setStatisticsHelper(this);
        if (dataManager != null) {
            adapter.setDataProvider(dataManager);
            adapter.setDisplayConfig(dataManager.getDateStatus(getDateIndex()), getDateIndex(), getDateIndex());
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadPage(page + 1);
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (adapter.getItemCount() == 0) {
            loadPage(1);
        }
    }

    /**
     * Page 1 replaces the list; later pages are appended.
     */
    public void loadPage(final int requestPage) {
        if (dataManager == null || loading || (requestPage > 1 && noMore)) {
            return;
        }
        loading = true;
        dataManager.loadFlashSaleList(requestPage, getDateIndex(), new LoadCallBack<FlashSaleListDataModel>() {
            @Override
            public void loadSyccess(FlashSaleListDataModel data) {
                loading = false;
                if (adapter == null) {
                    return;
                }
                boolean empty = data == null || data.item_list == null || data.item_list.isEmpty();
                page = requestPage;
                noMore = empty;
                if (requestPage == 1) {
                    adapter.replaceItems(empty ? null : data.item_list);
                } else if (!empty) {
                    adapter.addItems(data.item_list);
                }
            }

            @Override
            public void loadFail(int code, String msg) {
                loading = false;
            }
        });
    }
}
