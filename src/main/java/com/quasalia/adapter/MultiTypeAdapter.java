/*
 * A base RecyclerView adapter that renders items of several view types. Subclasses map each item
 * to a view type in getViewType. registerItemLayout maps view types to layouts, and
 * onCreateViewHolder inflates an ItemViewHolder from that map, so each type must be registered
 * before its first holder is created. Each bind calls bindItem, or bindItemWithPayload for partial
 * updates, and then attaches a throttled click stream. The click stream goes through
 * ItemClickAction to handleItemClick, which calls onItemClick only when the network is available
 * and otherwise shows a toast. The adapter also manages one grid or staggered spacing decoration
 * and can forward change notifications through a wrapping header adapter.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.view.GridDividerDecoration;
import com.quasalia.view.StaggeredGridSpacingItemDecoration;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter {
	protected List<T> items;
	private LayoutInflater inflater;
	private SparseIntArray layoutResIds;
	protected Activity activity;
	protected int spanCount;
	private StaggeredGridSpacingItemDecoration staggeredDecoration;
	private GridDividerDecoration gridDecoration;
	protected Session session;
	protected Resources resources;

	public MultiTypeAdapter(Activity activity, List<T> items, int spanCount) {
		this.activity = activity;
		// A null list becomes an empty ArrayList, so items is never null. A list that is passed in
		// is stored by reference, so outside changes to it alter what the adapter shows.
		this.items = items == null ? new ArrayList<>() : items;
		this.spanCount = spanCount;
		inflater = LayoutInflater.from(this.activity);
		session = Session.getInstance();
	}


	/**
	 * A view type registered again replaces its earlier layout. The method returns this so calls
	 * can be chained.
	 */
	public MultiTypeAdapter registerItemLayout(int viewType, @LayoutRes int layoutResId) {
		if (layoutResIds == null) {
			layoutResIds = new SparseIntArray();
		}
		layoutResIds.put(viewType, layoutResId);
		return this;
	}




	@Override
	public int getItemViewType(int position) {
		// Positions past the end of items fall back to the base adapter's view type 0.
		return position < items.size() ?
				getViewType(items.get(position), position) : super.getItemViewType(position);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder itemViewHolder = null;
		try {
			if (layoutResIds != null && layoutResIds.size() > 0) {
				// SparseIntArray.get returns 0 for an unknown key, so an unregistered viewType
				// skips inflation and leaves the holder null.
				int layoutResId = layoutResIds.get(viewType);
				if (layoutResId != 0) {
					View view = inflateItemView(layoutResId, parent);
					itemViewHolder = new ItemViewHolder(view);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create item view for view type " + viewType, e);
		}
		// Fails fast when no layout is registered for viewType or when inflation throws.
		if (itemViewHolder == null) {
			throw new IllegalStateException("No layout registered for view type " + viewType);
		}
		return itemViewHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Stale positions and null items are skipped entirely, so they get no bind and no click
		// handler.
		if (position >= items.size()) {
			return;
		}
		T item = items.get(position);
		if (item == null) {
			return;
		}
		bindItem(holder, item, position);
		// Each bind subscribes a new click stream on itemView. throttleFirst lets one click
		// through and then drops further clicks for 100 ms.
		bindItemClick(holder, item, position);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		// An empty payload list means a full rebind. Otherwise only the first payload is passed on
		// and any others are ignored.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
			return;
		}
		if (position >= items.size()) {
			return;
		}
		T item = items.get(position);
		if (item == null) {
			return;
		}
		bindItemWithPayload(holder, item, position, payloads.get(0));
		bindItemClick(holder, item, position);
	}


	@Override
	public int getItemCount() {
		return items.size();
	}


	public View inflateItemView(@LayoutRes int resource, ViewGroup root) {
		return inflater.inflate(resource, root, false);
	}


	public void bindItemClick(RecyclerView.ViewHolder holder, T item, int position) {
		com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView).throttleFirst(100L,
				TimeUnit.MILLISECONDS).subscribe(ItemClickAction.create(this, item, position));
	}


	/**
	 * The view type is recomputed from the position captured at bind time when the click arrives,
	 * not when the holder was bound.
	 */
	void handleItemClick(Object object, int position, Void o) {
		if (NetUtil.isNetworkAvailable(activity)) {
			onItemClick((T) object, getItemViewType(position), position);
		} else {
			ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
		}
	}

	protected RecyclerView.Adapter headerAdapter;

	public void setHeaderAdapter(RecyclerView.Adapter headerAdapter) {
		this.headerAdapter = headerAdapter;
	}

	public void notifyItemChangedWithPayload(int position, String payLoad) {
		if (headerAdapter != null) {
			// The item position is shifted by the header count on the wrapping adapter. For
			// example, with 2 headers, item 3 is notified as row 5.
			headerAdapter.notifyItemChanged(position + getHeaderCount(), payLoad);
		} else {
			this.notifyItemChanged(position, payLoad);
		}
	}

	/**
	 * Returns 0 here, so with no override the header offset adds nothing.
	 */
	public int getHeaderCount() {
		return 0;
	}

	/**
	 * 添加Divider
	 *
	 * @param spanSpacing  item间距
	 * @param edgeSpacing  边缘间距
	 */
	public void addSpanDecoration(@NonNull RecyclerView recyclerView, int spanSpacing, int edgeSpacing) {
		// Only grid and staggered layout managers get a decoration, and any other layout manager
		// leaves existing decorations untouched. The old decoration is removed first so that
		// repeated calls do not stack spacing.
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			removeSpanDecoration(recyclerView);
			gridDecoration = new GridDividerDecoration(activity,
					((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(),
					spanSpacing, edgeSpacing);
			recyclerView.addItemDecoration(gridDecoration);
		} else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
			removeSpanDecoration(recyclerView);
			// The staggered branch uses the adapter's spanCount and ignores edgeSpacing.
			staggeredDecoration = new StaggeredGridSpacingItemDecoration(spanCount, spanSpacing);
			recyclerView.addItemDecoration(staggeredDecoration);
		}
	}

	/**
	 * 清除Divider
	 */
	public void removeSpanDecoration(@NonNull RecyclerView recyclerView) {
		if (staggeredDecoration != null) {
			recyclerView.removeItemDecoration(staggeredDecoration);
		}
		if (gridDecoration != null) {
			recyclerView.removeItemDecoration(gridDecoration);
		}
	}

	public void clear() {
		int count = 0;
		if (items != null) {
			count = items.size();
			if (count > 0) {
				items.clear();
			}
		}
		// The removal notice is sent even when the list was already empty, with a count of 0.
		notifyItemRangeRemoved(0, count);
	}

	public void addItems(List<T> items, boolean isClear) {
		// A null or empty list makes the call a no-op even when isClear is true, so no clearing
		// happens.
		if (items != null && items.size() > 0) {
			int start = 0;
			if (isClear) {
				int removed = this.items.size();
				this.items.clear();
				notifyItemRangeRemoved(0, removed);
			} else {
				// For example, with 5 existing items and 3 appended, start is 5 and positions 5–7
				// are reported as inserted.
				start = this.items.size();
			}
			this.items.addAll(start, items);
			notifyItemRangeInserted(start, items.size());
		}
	}

	// region  abstract method
	public abstract int getViewType(T item, int position);

	public abstract void bindItemWithPayload(RecyclerView.ViewHolder holder, T item, int position, Object payload);

	public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

	public abstract void onItemClick(T item, int viewType, int position);
	// endregion

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Caches findViewById results by id so later lookups for the same id skip the view-tree
		 * search.
		 */
		private final SparseArray<View> viewCache = new SparseArray<>();

		public ItemViewHolder(View itemView) {
			super(itemView);
		}

		public <V extends View> V findView(@IdRes int res) {
			View view = viewCache.get(res);
			if (view == null) {
				view = itemView.findViewById(res);
				viewCache.put(res, view);
			}
			// This is an unchecked cast, so asking for the wrong view class fails with a
			// ClassCastException at the caller's assignment.
			return (V) view;
		}


		public ItemViewHolder setText2(@IdRes int viewId, CharSequence value) {
			// The viewId must refer to a TextView.
			TextView view = findView(viewId);
			view.setText(value);
			return this;
		}


	}
}
