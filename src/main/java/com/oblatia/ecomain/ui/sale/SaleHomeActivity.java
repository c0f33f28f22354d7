package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecomain.binder.SaleNotifyManager;
import com.oblatia.ecomain.contract.LoadingView2;
import com.oblatia.ecomain.contract.NotificationView;
import com.oblatia.ecomain.helper.NotificationHelper;
import com.oblatia.ecomain.model.SaleHomeDo;
import com.oblatia.ecomain.sale.SalePresenter;
import com.oblatia.ecomain.ui.adapter.SaleChannelPagerAdapter;
import com.oblatia.ecomain.ui.router.AbstractFragmentRouter;
import com.oblatia.framework.ui.views.LoadingView;

import java.util.LinkedList;
import java.util.List;

/**
 * Sale home. With the intent's "sale_page_url" (or the link the router opened it for,
 * "uri-call-all") it shows that one page (the sale fragment router makes it); without it, the sale channels (SalePresenter: cached list, then the server's) as tabs
 * over a pager of channel pages, and the day's notify list (SaleNotifyManager) and notice.
 */
public class SaleHomeActivity extends FragmentActivity implements NotificationView, LoadingView2 {
    public static final String EXTRA_URL = "sale_page_url";
    protected static final int CONTAINER_ID = 0x7f0e1001;
    protected static final int PAGER_ID = 0x7f0e1002;

    private SalePresenter presenter;
    private SaleChannelPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView titleView;
    private LoadingView loadingView;
    private SaleNotifyManager notifyManager;

    protected String getPageUrl() {
        if (getIntent() == null) {
            return null;
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url != null ? url : getIntent().getStringExtra("uri-call-all");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPageUrl() == null) {
            createChannelPages();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (getSupportFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            AbstractFragmentRouter router = AbstractFragmentRouter.getDefault();
            Fragment fragment = router != null ? router.getFragment(getPageUrl()) : null;
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commitAllowingStateLoss();
            }
        }
    }

    private void createChannelPages() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setGravity(android.view.Gravity.CENTER);
        titleView.setTextSize(18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(0, padding, 0, padding);
        titleView.setVisibility(android.view.View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabLayout = new TabLayout(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(PAGER_ID);
        frame.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(this);
        loadingView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    updateLoadding(true, false);
                    presenter.requestChannelTypes(true);
                }
            }
        });
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        pagerAdapter = new SaleChannelPagerAdapter(getSupportFragmentManager(), new LinkedList<SaleHomeDo>());
        pagerAdapter.setChannelListener(this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        presenter = new SalePresenter(this);
        updateLoadding(true, false);
        presenter.loadChannelTypes(true);
        presenter.loadSaleCommon();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public SaleChannelPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void loadFail(int code, String msg) {
        if (pagerAdapter.getCount() == 0) {
            loadingView.setStatus(this, LoadingView.STATUS_RETRY);
        }
    }

    /**
     * SalePresenter hands the sale common answer's head_title first and its head_image second.
     */
    @Override
    public void updateHeadTitle(String headTitle, String headImage) {
        if (titleView != null && headTitle != null && headTitle.length() > 0) {
            titleView.setText(headTitle);
            titleView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void updateLoadding(boolean show, boolean hasMessage) {
        if (loadingView != null) {
            loadingView.setStatus(this, show ? LoadingView.STATUS_LOADING : LoadingView.STATUS_HIDDEN);
        }
    }

    @Override
    public void updateLoading(boolean show, boolean hasError) {
    }

    /**
     * One page per channel; pages already made keep their fragment and take the new channel.
     */
    @Override
    public void updateChannelTypeList(List<SaleChannelTypeDo> channelList) {
        updateLoadding(false, false);
        if (channelList == null) {
            return;
        }
        LinkedList<SaleHomeDo> homes = new LinkedList<>();
        for (SaleChannelTypeDo typeDo : channelList) {
            homes.add(new SaleHomeDo(typeDo));
        }
        pagerAdapter.updatePages(viewPager, homes);
    }

    @Override
    public SaleChannelTypeDo curChannelType() {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return null;
        }
        return pagerAdapter.getHomes().get(viewPager.getCurrentItem()).typeDo;
    }

    @Override
    public void updataNotify(List<TodaySaleNotifyModel> data) {
        if (notifyManager == null) {
            notifyManager = new SaleNotifyManager(this);
        }
        notifyManager.handleNotifyList(data != null && !data.isEmpty(), data);
    }

    @Override
    public void updataNotification(NotificationModel data) {
        if (data != null) {
            NotificationHelper.showNotification(this, data);
        }
    }
}
