package com.quasalia.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of page views (the framework's view-list adapter) whose pages a subclass
 * builds and binds in getView.
 */
public abstract class ViewListPagerAdapter extends com.oblatia.framework.ui.widgets.expression.adapter.ViewListPagerAdapter {

    public ViewListPagerAdapter(List<View> pages) {
        super(pages);
    }

    /**
     * Builds (convertView null) or rebinds the page at position.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
