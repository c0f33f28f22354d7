/*
 * Makes a ViewPager adapter reuse page views. instantiateItem asks getItemViewType for the page's
 * type, takes a scrapped view of that type from the ViewRecycler and passes it to the subclass's
 * getView; destroyItem removes the page and files its view back as scrap. Subclasses implement
 * getView and may override the two view-type methods; the type count is read only once, in the
 * constructor. The object handed back to PagerAdapter for each page is the View itself.
 */
package com.quasalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A page whose view type equals this value is never recycled.
     */
    static final int VIEW_TYPE_NONE = -1;
    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // getViewTypeCount is called from this constructor, before any subclass constructor body
        // has run, so an override must not depend on subclass fields.
        recycler.setViewTypeCount(this.getViewTypeCount());
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 622, new Class[0], Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        // Active views are moved to scrap before the pager refreshes its pages.
        this.recycler.clearActiveViews();
        super.notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 623, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if(proxyResult.isSupported) {
            return proxyResult.result;
        }
        int itemType = this.getItemViewType(position);
        View view;
        // Pages of type -1 receive a null convertView, so getView must inflate; other pages may
        // receive a scrapped view last used at a different position.
        view = this.getView(position, itemType != -1 ? this.recycler.obtainView(position, itemType) : null, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 624, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        View view = (View)object;
        container.removeView(view);
        int itemType = this.getItemViewType(position);
        if (itemType != -1) {
            // The view is stored under its position, so a later obtainView for that same position
            // gets this exact view back first.
            this.recycler.addScrapView(view, position, itemType);
        }

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view itself as the page object.
        return view == object;
    }
}
