/*
 * Sets the visibility and state of a pull-to-refresh view, a loading view and a footer view in one
 * call. updateStatus takes one Integer per view, and a null argument leaves that view untouched,
 * so callers can change any subset.
 */
package com.oblatia.framework.ui.widgets;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.views.FootView;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

/**
 * 控制下拉刷新页面的多状态控制器
 *
 */
public class StatusController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * STATE_GONE and STATE_SHOWN map to fixed actions for the refresh view; any other value,
     * STATE_LOADING included, shows it and starts refreshing. The loading and footer views get the
     * raw value through their setStatus.
     */
    public static final int STATE_GONE = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_LOADING = 2;

    private LoadingView loadingView;
    private FootView footView;
    private PullToRefreshBase refreshView;

    public StatusController(PullToRefreshBase refreshView, LoadingView loadingView, FootView footView) {
        this.loadingView = loadingView;
        this.footView = footView;
        this.refreshView = refreshView;
    }

    /**
     * 更新三个视图的状态
     */
    public void updateStatus(Integer refreshViewStatus, Integer loadingViewStatus, Integer footViewStatus) {
        if (!PatchProxy.proxy(new Object[]{refreshViewStatus, loadingViewStatus, footViewStatus}, this, changeQuickRedirect, false, 16898, new Class[]{Integer.class, Integer.class, Integer.class}, Void.TYPE).isSupported) {
            if (refreshViewStatus != null) {// 下拉刷新view
                switch (refreshViewStatus) {
                    case STATE_GONE:
                        refreshView.setVisibility(View.GONE);
                        break;
                    case STATE_SHOWN:
                        // Shown means visible with the refresh indicator ended.
                        refreshView.setVisibility(View.VISIBLE);
                        refreshView.onRefreshComplete();
                        break;
                    default:
                        refreshView.setVisibility(View.VISIBLE);
                        refreshView.setRefreshing();
                        break;
                }
            }
            if (loadingViewStatus != null) {// loadingview
                loadingView.setStatus(loadingViewStatus);
            }
            if (footViewStatus != null) {// footview
                footView.setStatus(footViewStatus);
            }
        }
    }
}
