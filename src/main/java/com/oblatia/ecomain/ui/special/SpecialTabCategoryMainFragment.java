package com.oblatia.ecomain.ui.special;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.adapter.CategoryAdapter;
import com.oblatia.ecomain.contract.SpecialPageView;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.sale.SpecialListPresenter;
import com.oblatia.ecomain.ui.NextPageScrollListener;
import com.oblatia.framework.ui.views.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Main page of a special (brand area, "brand_area_id" argument): the special's header (pictures,
 * description, timer, coupons), a tab bar of its categories and the goods list, loaded page by page
 * through SpecialListPresenter; scrolling to the end loads the next page, a tab scrolls the list to
 * that category's title row.
 */
public class SpecialTabCategoryMainFragment extends EcoBaseFragment implements SpecialPageView<Object> {
    public static final String FRAGMENT_TAG = "SpecialTabCategoryMainFragment";
    private final List<String> tabTitles = new ArrayList<>();
    private final List<SpecialTabModel.TabTagModel> tabTags = new ArrayList<>();

    private SpecialListPresenter presenter;
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private LoadingView loadingView;
    private SpecialHeaderBaseView headerView;
    private int page = 1;
    private boolean loading;
    private boolean noMore;
    private boolean selectingTab;

    public static SpecialTabCategoryMainFragment newInstance(Bundle bundle, boolean embedded) {
        SpecialTabCategoryMainFragment fragment = new SpecialTabCategoryMainFragment();
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putBoolean("embedded", embedded);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Category names of the special, from the header's tab model; shown in the tab bar.
     */
    public void updateTabTitles(List<String> titles) {
        tabTitles.clear();
        if (titles != null) {
            tabTitles.addAll(titles);
        }
        if (tabLayout != null) {
            selectingTab = true;
            tabLayout.removeAllTabs();
            for (String title : tabTitles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
            selectingTab = false;
            tabLayout.setVisibility(tabTitles.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    public List<String> getTabTitles() {
        return tabTitles;
    }

    public String getBrandAreaId() {
        Bundle args = getArguments();
        Object id = args != null ? args.get("brand_area_id") : null;
        return id != null ? String.valueOf(id) : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerParent = new LinearLayout(inflater.getContext());
        headerParent.setOrientation(LinearLayout.VERTICAL);
        root.addView(headerParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabLayout = new TabLayout(inflater.getContext());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setVisibility(View.GONE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selectingTab) {
                    scrollToTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollToTab(tab.getPosition());
            }
        });
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout listFrame = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        presenter = new SpecialListPresenter(getActivity(), this);
        adapter = new CategoryAdapter(inflater.getContext());
        adapter.setDataSource(presenter);
        adapter.setStatisticsHelper(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new NextPageScrollListener() {
            @Override
            protected void loadNextPage() {
                loadPage(page + 1);
            }
        });
        listFrame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(inflater.getContext());
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadPage(1);
                }
            }
        });
        listFrame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        headerView = new SpecialCouponHeaderView(this, true);
        headerView.createHeaderView(headerParent, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPage(1);
    }

    /**
     * Page 1 loads the special's header and goods together; later pages only the goods.
     */
    private void loadPage(int requestPage) {
        if (presenter == null || loading || (requestPage > 1 && noMore)) {
            return;
        }
        loading = true;
        page = requestPage;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("brand_area_id", getBrandAreaId());
        params.put("page", String.valueOf(requestPage));
        if (requestPage == 1) {
            noMore = false;
            presenter.loadSpecialPage(false, params, "");
        } else {
            presenter.loadSpecial(true, params);
        }
    }

    private void scrollToTab(int position) {
        if (position < 0 || position >= tabTags.size() || adapter == null) {
            return;
        }
        long tabId = tabTags.get(position).id;
        List items = adapter.getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            TaeChildItemModel item = (TaeChildItemModel) items.get(i);
            if (item != null && item.brand_area_tab_id == tabId) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public void finishRefresh() {
        loading = false;
    }

    @Override
    public void updateLoading(boolean hasError, boolean msgError) {
        setLoadingState(hasError, msgError);
    }

    @Override
    public void showTabs(SpecialTabModel data) {
        if (data == null || adapter == null) {
            return;
        }
        if (data.brand_area_tab_list != null && !data.brand_area_tab_list.isEmpty()) {
            tabTags.clear();
            for (SpecialTabModel.TabTagModel tag : data.brand_area_tab_list) {
                if (tag != null) {
                    tabTags.add(tag);
                }
            }
            presenter.getDataManager().setTabTags(data.brand_area_tab_list);
        }
        if (page <= 1) {
            headerView.getModelListener().onTabModel(data);
            adapter.replaceItems(data.item_list != null ? new ArrayList<>(data.item_list) : new ArrayList<>());
        } else if (data.item_list != null) {
            adapter.addItems(data.item_list);
        }
    }

    @Override
    public void showHeadPics(List<List<HeadPicModel>> data) {
        if (headerView != null) {
            headerView.updateHeaderImages(data);
        }
    }

    @Override
    public void showGoods(SpecialGoodsModel data) {
        if (headerView != null) {
            headerView.getModelListener().onGoodsModel(data);
        }
    }

    /**
     * showStatus: the request is still running or has failed (no list to show); failed: it failed.
     */
    @Override
    public void setLoadingState(boolean showStatus, boolean failed) {
        if (loadingView == null) {
            return;
        }
        boolean hasItems = adapter != null && adapter.getItemCount() > 0;
        if (!showStatus) {
            loadingView.hide();
        } else if (!failed) {
            if (!hasItems) {
                loadingView.setStatus(getActivity(), LoadingView.STATUS_LOADING);
            }
        } else {
            loading = false;
            if (page > 1) {
                // a later page that fails or comes back empty ends the list
                noMore = true;
                page--;
                loadingView.hide();
            } else if (hasItems) {
                loadingView.hide();
            } else {
                loadingView.setStatus(getActivity(), LoadingView.STATUS_NODATA);
            }
        }
    }

    /**
     * Called when both requests of a load have come back: the load is over.
     */
    @Override
    public void clearAll() {
        loading = false;
    }
}
