/*
 * Supplies the scrolling child for a pull-to-refresh container. wrapAdapterView builds a
 * ScrollableListView, gives it android.R.id.list and keeps it in listView. The inner list passes
 * scroll changes to an optional ScrollViewListener and intercepts touches only while
 * touchInterceptEnabled is true. It hands touches to ListView only when it has items, and it sends
 * setEmptyView to the outer view while setEmptyViewInternal reaches ListView's own. Each
 * constructor calls setDisableScrollingWhileRefreshing(false) after the parent constructor.
 */
package com.oblatia.framework.ui.widgets.pulltoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.oblatia.framework.ui.widgets.pulltorefreshview.EmptyViewAccessor;
import com.oblatia.framework.ui.widgets.pulltorefreshview.ScrollViewListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullToRefreshAnimationView extends PullToRefreshAnimationAdapterView
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private ScrollableListView listView;
	/**
	 * Starts true and is read by the inner list's onInterceptTouchEvent.
	 */
	private boolean touchInterceptEnabled = true;

	public PullToRefreshAnimationView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshAnimationView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}
	
	@Override
	public View wrapAdapterView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}

	/**
	 * Unless PatchProxy supplies a result, each call builds a new list and overwrites the listView
	 * field with it.
	 */
	public final ListView createListView(Context context, AttributeSet attrs) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17726, new Class[]{Context.class, AttributeSet.class}, ListView.class);
		if (patchProxyResult.isSupported) {
			return (ListView) patchProxyResult.result;
		}
		listView = new ScrollableListView(context, attrs);
		// Giving it the standard list id lets lookups by android.R.id.list find this list.
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * A non-static inner class, so it can read touchInterceptEnabled and call the outer view's
	 * setEmptyView.
	 */
	public class ScrollableListView extends ListView implements EmptyViewAccessor {
		public static ChangeQuickRedirect changeQuickRedirect;
		private ScrollViewListener scrollViewListener = null;
		@TargetApi(9)
		public ScrollableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			// GINGERBREAD is API level 9, so over-scroll is turned off only from API level 10
			// upward.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				setOverScrollMode(OVER_SCROLL_NEVER);
			}
		}
		public void setScrollViewListener(ScrollViewListener scrollViewListener) {
			this.scrollViewListener = scrollViewListener;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl , int oldt) {
			if (!PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 17727, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				// Runs ListView's own handling first, then reports to the listener with this list
				// as the source.
				super.onScrollChanged(l, t, oldl, oldt);
				if(scrollViewListener != null){
					scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
				}
			}
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17728, new Class[]{MotionEvent.class}, Boolean.TYPE);
			// Because && short-circuits, ListView never sees the event while interception is
			// disabled, and the result is false.
			return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : touchInterceptEnabled && super.onInterceptTouchEvent(event);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 17729, new Class[]{MotionEvent.class}, Boolean.TYPE);
			if (patchProxyResult.isSupported) {
				return ((Boolean) patchProxyResult.result).booleanValue();
			}
			// b starts true, so an empty list claims the event without ListView handling it; for
			// example, with getCount() of 0 this returns true. An exception from super also leaves
			// b true.
			boolean b = true;
			try{
				if(getCount() > 0){
					b = super.onTouchEvent(ev);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return b;
		}

		@Override
		public void setEmptyView(View emptyView) {
			if (!PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 17730, new Class[]{View.class}, Void.TYPE).isSupported) {
				// Sends the call to the outer container rather than to ListView.
				PullToRefreshAnimationView.this.setEmptyView(emptyView);
			}
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			if (!PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 17731, new Class[]{View.class}, Void.TYPE).isSupported) {
				// The path to ListView's own empty-view handling, which bypasses the outer
				// container.
				super.setEmptyView(emptyView);
			}
		}
		
		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17732, new Class[0], ContextMenu.ContextMenuInfo.class);
			if (patchProxyResult.isSupported) {
				return (ContextMenu.ContextMenuInfo) patchProxyResult.result;
			}
			return super.getContextMenuInfo();
		}
	}
	
	@Override
	public View createView(Context context) {
		return null;
	}
}
