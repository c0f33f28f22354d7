/*
 * Pages through a caller-supplied list of views, adding the view at a position to the ViewPager
 * when it is needed and removing it when the pager drops it. Each page's key object is the view
 * itself, which is why isViewFromObject compares by identity. The list reference is kept as given,
 * so getCount follows later changes to it.
 */
package com.oblatia.framework.ui.widgets.expression.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 装载view list的pager adapter
 * 
 * 
 */
public class ViewListPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	/** the pages. */
	private List<View> pages;

	/**
	 * Instantiates a new view list pager adapter.
	 * 
	 * @param newpages
	 *            the pages
	 */
	public ViewListPagerAdapter(List<View> newpages) {
		this.pages = newpages;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17064,new Class[0],Integer.TYPE);
		if(result.isSupported){
			return ((Integer)result.result).intValue();
		}
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View p_view, Object p_object) {
		return p_view == p_object;
	}

	@Override
	public int getItemPosition(Object p_object) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{p_object},this,changeQuickRedirect,false,17065,new Class[]{Object.class},Integer.TYPE);
		if(result.isSupported){
			return ((Integer)result.result).intValue();
		}
		// The base PagerAdapter returns POSITION_UNCHANGED, so replacing views in the list does
		// not by itself make the pager recreate existing pages.
		return super.getItemPosition(p_object);
	}

	@Override
	public void destroyItem(View p_container, int p_position, Object p_object) {
		// Removal looks the view up by position, so the list must still hold that view at that
		// index when the pager drops the page.
		if(PatchProxy.proxy(new Object[]{p_container,new Integer(p_position),p_object},this,changeQuickRedirect,false,17066,new Class[]{View.class,Integer.TYPE,Object.class},Void.TYPE).isSupported){
			return;
		}
		((ViewPager) p_container).removeView(pages.get(p_position));
	}

	@Override
	public Object instantiateItem(View p_container, int p_position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{p_container,new Integer(p_position)},this,changeQuickRedirect,false,17067,new Class[]{View.class,Integer.TYPE},Object.class);
		if(result.isSupported){
			return result.result;
		}
		((ViewPager) p_container).addView(pages.get(p_position));
		// The container must be a ViewPager, and the returned key is the list's view itself, which
		// isViewFromObject matches.
		return pages.get(p_position);
	}

}
