/*
 * Base for list adapters that keeps its own copy of the items plus a context, an inflater and an
 * item width for subclasses to use. setItems replaces the copy and getCount reports its size,
 * while subclasses supply getColumnCount, getCategoryTextSize and the row views.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterBase extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;


    protected List<Object> items;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Only stored and returned; this class reads it nowhere else.
     */
    protected int itemWidth;

    public ListAdapterBase(Context context) {
        this.context = context;
        // Starts empty, so getCount is 0 before any setItems.
        items = new ArrayList<>();
    }


    public void setItems(List<Object> items) {
        boolean userRobustChange = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 9840, new Class[]{List.class}, Void.TYPE).isSupported;
        if (userRobustChange) {
            return;
        }
        // A null list is ignored and leaves the current items; otherwise the contents are copied,
        // so later edits to the caller's list don't reach the adapter. Neither path calls
        // notifyDataSetChanged.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0; subclasses read the items field directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }


    public abstract int getColumnCount();

    public abstract int getCategoryTextSize(boolean isTabItem);

    /**
     * Width of one cell in pixels, for grids laid out in a single scrolling row.
     */
    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
