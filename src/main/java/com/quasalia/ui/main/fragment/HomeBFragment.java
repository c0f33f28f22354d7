package com.quasalia.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.adapter.RecommandAdapter;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.main.HomeBActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One category page of home plan B (HomePagerAdapter): the category's goods, two per row. Pages
 * are requested through HomeBActivity's SearchPresenter; the results come back to the page whose
 * category code they name (HomeBActivity.updateGoodsList).
 */
public class HomeBFragment extends Fragment {

    /** Rows before the end at which the next page is asked for. */
    private static final int LOAD_MORE_THRESHOLD = 3;

    private CategoryBarEntity.CategoryEntity categoryEntity;
    private int categoryIndex;
    private String categoryName;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecommandAdapter adapter;
    private final ArrayList<Recommand> goods = new ArrayList<>();

    private int pageIndex;
    private int pageCount;
    private boolean isLoading;
    private boolean isAllLoaded;

    public void setCategoryEntity(CategoryBarEntity.CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public CategoryBarEntity.CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setCategoryIndex(int index, String name) {
        this.categoryIndex = index;
        this.categoryName = name;
        if (adapter != null) {
            adapter.setCategory(index, name);
        }
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommandAdapter(getActivity(), goods);
        adapter.setCategory(categoryIndex, categoryName);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadMore();
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadIfEmpty();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadIfEmpty();
        }
    }

    /** The first page is asked for once, when the page is first shown. */
    public void loadIfEmpty() {
        if (goods.isEmpty() && !isLoading && getActivity() instanceof HomeBActivity) {
            isLoading = true;
            ((HomeBActivity) getActivity()).loadGoods(this);
        }
    }

    /** Pull to refresh: the first page again. */
    public void refresh() {
        isAllLoaded = false;
        isLoading = true;
        if (getActivity() instanceof HomeBActivity) {
            ((HomeBActivity) getActivity()).loadGoods(this);
        }
    }

    private void loadMore() {
        if (isLoading || isAllLoaded || !(getActivity() instanceof HomeBActivity)) {
            return;
        }
        if (pageCount > 0 && pageIndex >= pageCount) {
            isAllLoaded = true;
            return;
        }
        isLoading = true;
        ((HomeBActivity) getActivity()).loadMoreGoods(this, pageIndex + 1);
    }

    /** A page of goods arrived: page 1 replaces the list, later pages are appended. */
    public void showGoods(int page, int total, List<Recommand> list) {
        isLoading = false;
        pageIndex = page;
        pageCount = total;
        if (page <= 1) {
            goods.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (list == null || list.isEmpty()) {
            isAllLoaded = true;
            return;
        }
        if (adapter != null) {
            adapter.appendItems(list);
        } else {
            goods.addAll(list);
        }
        isAllLoaded = total > 0 && page >= total;
        if (categoryEntity != null) {
            categoryEntity.setPageIndex(page);
        }
    }

    /** A request ended without goods: the next scroll may ask again, unless all were loaded. */
    public void loadFinished(boolean allLoaded) {
        isLoading = false;
        if (allLoaded) {
            isAllLoaded = true;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getGoodsCount() {
        return goods.size();
    }

    public void goToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
