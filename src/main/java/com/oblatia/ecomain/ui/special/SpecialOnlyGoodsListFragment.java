package com.oblatia.ecomain.ui.special;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.adapter.CouponAdapter;
import com.oblatia.ecomain.contract.SpecialTabView;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.sale.SpecialCouponPresenter;
import com.oblatia.framework.ui.views.LoadingView;

import java.util.ArrayList;

/**
 * Goods of one coupon tab of a special page: the tab model comes in the "couponTab" argument
 * (SpecialCouponFragmentManager.bindModel); its goods are loaded page by page through
 * SpecialCouponPresenter, single-column when the tab's list_style is 1, else the grid. Tab changes
 * are reported to the CouponTabListener.
 */
public class SpecialOnlyGoodsListFragment extends EcoBaseFragment implements SpecialTabView {
    private CouponTabListener couponTabListener;
    private SpecialCouponPresenter presenter;
    private SpecialCouponFragmentModel model;
    private CouponAdapter adapter;
    private LoadingView loadingView;
    private boolean loading;
    private boolean noMore;

    public interface CouponTabListener {
        void onCouponTabSelected(int position);
    }

    public CouponTabListener getCouponTabListener() {
        return couponTabListener;
    }

    public void setCouponTabListener(CouponTabListener couponTabListener) {
        this.couponTabListener = couponTabListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        model = args != null ? (SpecialCouponFragmentModel) args.getSerializable("couponTab") : null;
        if (model == null) {
            model = new SpecialCouponFragmentModel();
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponAdapter(inflater.getContext(), model.list_style);
        adapter.setStatisticsHelper(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadPage(model.page + 1);
                }
            }
        });
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(inflater.getContext());
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadPage(1);
                }
            }
        });
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter = new SpecialCouponPresenter(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (adapter.getItemCount() == 0) {
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        if (presenter == null || loading || (page > 1 && noMore)) {
            return;
        }
        loading = true;
        if (page == 1) {
            noMore = false;
        }
        model.page = page;
        presenter.loadCoupon(model);
    }

    /**
     * The goods of the requested page: page 1 replaces the list, later pages are appended.
     */
    @Override
    public void showTabs(SpecialTabModel data) {
        if (adapter == null || data == null) {
            return;
        }
        if (model.page <= 1) {
            adapter.replaceItems(data.item_list != null ? new ArrayList<>(data.item_list) : null);
        } else if (data.item_list != null) {
            adapter.addItems(data.item_list);
        }
    }

    /**
     * State of the last request as a LoadingView status: 0 loaded, LoadingView.STATUS_LOADING while
     * loading, else why nothing came. A later page that brings nothing ends the list.
     */
    @Override
    public void selectTab(int position) {
        if (position != LoadingView.STATUS_LOADING) {
            loading = false;
        }
        if (loadingView == null) {
            return;
        }
        if (model.page > 1) {
            if (position != 0 && position != LoadingView.STATUS_LOADING) {
                noMore = true;
                model.page--;
            }
            loadingView.hide();
        } else if (position == 0) {
            loadingView.hide();
        } else {
            loadingView.setStatus(getActivity(), position);
        }
    }
}
