/*
 * Wraps one pull-to-refresh widget (list, grid or scroll) and a loading view inside this layout.
 * initView must run first: it inflates the layout for the chosen type, keeps the refresh widget
 * and its inner view, and finds the loading view in the same inflated tree. Every other method
 * reads those fields. setRefreshComplete chooses a loading status from whether data arrived and
 * whether the network is available, then ends the refresh on the widget of the stored type.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.NetworkUtil;

/**
 * @描述 PullToRefresh+LoadingView封装
 */
public class PullToRefreshAndLoadingView extends RelativeLayout {
	LoadingView loadingView;
	Activity activity;
	/**
	 * Stays null until initView runs, and setRefreshComplete switches on it, so calling that
	 * method earlier throws a NullPointerException.
	 */
	ViewType viewType=null;

	/**
	 * Only the field for the chosen type is set, along with its matching inner view below. The
	 * other two pairs stay null.
	 */
	PullToRefreshListView pullToRefreshListView;
	PullToRefreshGridView pullToRefreshGridView;
	PullToRefreshScrollView pullToRefreshScrollView;

	ListView listView;
	GridView gridView;
	ScrollView scrollView;

	public enum ViewType{
		listViewType, gridViewType,scrollViewType
	}

	public PullToRefreshAndLoadingView(Context context) {
		super(context);
	}

	public PullToRefreshAndLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(Activity activity,ViewType viewType,OnClickListener onClickListener){
		this.activity = activity;
		this.viewType = viewType;
		View view = null;
		switch (viewType){
			case listViewType:
				view = View.inflate(activity, R.layout.pull_to_refresh_list_view, null);
				pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
				listView = pullToRefreshListView.getRefreshableView();
				break;
			case gridViewType:
				view = View.inflate(activity, R.layout.pull_to_refresh_grid_view, null);
				pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pullToRefreshBaseGridView);
				gridView = pullToRefreshGridView.getRefreshableView();
				break;
			case scrollViewType:
				view = View.inflate(activity,R.layout.pull_to_refresh_scroll_view, null);
				pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView);
				scrollView = pullToRefreshScrollView.getRefreshableView();
				break;
		}
		// The loading view is looked up in whichever layout was inflated, so each of the three
		// layouts must contain an element with this id.
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		addView(view);
		loadingView.setStatus(111101);
		if (onClickListener!=null){
			loadingView.setOnClickListener(onClickListener);
		}
	}

	public PullToRefreshListView getPullToRefreshListView(){
		return pullToRefreshListView;
	}

	public PullToRefreshGridView getPullToRefreshGridView() {
		return pullToRefreshGridView;
	}

	public PullToRefreshScrollView getPullToRefreshScrollView() {
		return pullToRefreshScrollView;
	}

	public void setStatus(int status){
		loadingView.setStatus(status);
	}

	public ListView getListView() {
		return listView;
	}

	public GridView getGridView() {
		return gridView;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	/**
	 * Without data, the status depends on NetworkUtil: one code when the network is available and
	 * another when it is not. With data, the status is 0. Pull-to-refresh is turned off only when
	 * no data arrived, and nothing here turns it back on.
	 */
	public void setRefreshComplete(boolean haveData){
		if (!haveData){
			if (NetworkUtil.isNetworkAvailable(activity)){
				loadingView.setStatus(20200001);
			}else {
				loadingView.setStatus(30300001);
			}
		}else{
			loadingView.setStatus(0);
		}
		switch (viewType){
			case listViewType:
				pullToRefreshListView.onRefreshComplete();
				if (!haveData)pullToRefreshListView.setPullToRefreshEnabled(false);//禁用下拉刷新
				break;
			case gridViewType:
				pullToRefreshGridView.onRefreshComplete();
				if (!haveData)pullToRefreshGridView.setPullToRefreshEnabled(false);
				break;
			case scrollViewType:
				pullToRefreshScrollView.onRefreshComplete();
				if (!haveData)pullToRefreshScrollView.setPullToRefreshEnabled(false);
				break;
		}
	}
}
