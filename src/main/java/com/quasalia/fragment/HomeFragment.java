package com.quasalia.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braribex.entity.FirstAd;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.R;
import com.quasalia.adapter.HomeRecommandAdapter;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseFragment;
import com.quasalia.entity.CategoryBarEntity.CategoryEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.Recommand;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.view.LoadingView;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 首页分类的商品列表 (one page of CategoryPagerAdapter): the goods of one category
 * (ApiConfig.getCategoryGoodsUrl), two per row, loaded page by page as the list nears its end.
 */
public class HomeFragment extends BaseFragment {
    private static final int SPAN_COUNT = 2;
    /** Rows before the end at which the next page is requested. */
    private static final int LOAD_MORE_THRESHOLD = 4;

    // Bound by HomeFragment_ViewBinding.
    RecyclerView mRecyclerView;
    LoadingView mLoadingView;

    private HomeFragment_ViewBinding unbinder;
    private CategoryEntity categoryEntity;
    private int categoryIndex;
    private String categoryName;
    private HomeRecommandAdapter adapter;
    private final List<Recommand> recommands = new ArrayList<>();
    private int pageIndex = 1;
    private int pageCount;
    private String recommendKey;
    boolean isLoadingMore;
    private boolean isAllLoaded;

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public void setCategoryIndex(int index, String name) {
        this.categoryIndex = index;
        this.categoryName = name;
        if (adapter != null) {
            adapter.setSourceInfo(index, name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.recycler_view_list);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LoadingView loadingView = new LoadingView(inflater.getContext());
        loadingView.setId(R.id.pb_loading_view);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        unbinder = new HomeFragment_ViewBinding(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeRecommandAdapter(getActivity(), recommands, new ArrayList<FirstAd>(), categoryIndex);
        adapter.setSourceInfo(categoryIndex, categoryName);
        mRecyclerView.setAdapter(adapter);
        initListener(layoutManager);
        loadFirstPage();
    }

    private void initListener(final GridLayoutManager layoutManager) {
        mLoadingView.setOnLoadingBtnClickListener(LoadingSubmitListener.create(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !isLoadingMore && !isAllLoaded
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadPage(pageIndex + 1);
                }
            }
        });
    }

    private void loadFirstPage() {
        if (categoryEntity == null) {
            mLoadingView.showNoData();
            return;
        }
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mLoadingView.showNoNetwork();
            return;
        }
        mLoadingView.showLoading();
        isAllLoaded = false;
        loadPage(1);
    }

    /** Requests one page of the category's goods; page 1 replaces the list, later pages append. */
    private void loadPage(final int page) {
        if (categoryEntity == null || getActivity() == null) {
            return;
        }
        if (page > 1 && !NetUtil.isNetworkAvailable(getActivity())) {
            loadMoreFail();
            return;
        }
        isLoadingMore = true;
        if (!StringHelper.isNotEmpty(recommendKey)) {
            recommendKey = categoryEntity.getGoodsKey();
        }
        RequestParams params = new RequestParams();
        params.put("code", categoryEntity.getCode());
        params.put("key", recommendKey);
        params.put("pageIndex", page);
        HttpClientUtil.getInstance().get(getActivity(), ApiConfig.getInstance().getCategoryGoodsUrl(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        CategoryRecommand result = null;
                        if (StringHelper.isNotEmpty(response)) {
                            String json = new String(response);
                            if (JsonUtil.isJson(json)) {
                                result = JsonUtil.fromJson(json, CategoryRecommand.class);
                            }
                        }
                        onPageLoaded(page, result);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                        onPageFailed(page);
                    }
                });
    }

    private void onPageLoaded(int page, CategoryRecommand result) {
        if (!isAdded() || mLoadingView == null) {
            return;
        }
        isLoadingMore = false;
        ArrayList<Recommand> goods = result == null ? null : result.getCateGoryGoods();
        if (goods == null || goods.isEmpty()) {
            isAllLoaded = true;
            if (page == 1) {
                mLoadingView.showNoData();
            }
            return;
        }
        mLoadingView.hideView();
        if (StringHelper.isNotEmpty(result.getKey())) {
            recommendKey = result.getKey();
        }
        pageIndex = page;
        pageCount = result.getPageCount();
        isAllLoaded = pageCount > 0 && page >= pageCount;
        if (page == 1) {
            adapter.clearAll();
        }
        adapter.addData(goods, null, page == 1);
        if (categoryEntity != null) {
            categoryEntity.setPageIndex(page);
        }
    }

    private void onPageFailed(int page) {
        if (!isAdded() || mLoadingView == null) {
            return;
        }
        if (page == 1) {
            isLoadingMore = false;
            if (recommands.isEmpty()) {
                mLoadingView.showLoadFailedDefault();
            }
        } else {
            loadMoreFail();
        }
    }

    /** A failed page keeps loading blocked for a second, so a scroll does not retry at once. */
    void loadMoreFail() {
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> (Void) null)
                .subscribe(HomeLoadMoreFailAction.create(this));
    }

    /** Retry button of the loading view: loads the first page again. */
    final void onLoadingRetryClick() {
        loadFirstPage();
    }

    /** End of the pause after a failed page: the next scroll may load again. */
    final void allowLoadMoreAfterFail(Void ignored) {
        isLoadingMore = false;
    }

    @Override
    public void fetchObjectData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
