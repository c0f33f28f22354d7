/*
 * Serves a fixed list of search result fragments to a ViewPager through FragmentStatePagerAdapter.
 * getCount and getItem read the same list. getItemPosition makes the pager drop and re-request
 * search result pages on each notifyDataSetChanged. Each method first asks PatchProxy and uses its
 * result when it reports isSupported.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.ui.search.fragment.NativeSearchResultFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {
	public static ChangeQuickRedirect patchRedirect;
	private List<NativeSearchResultFragment> fragments;
	public SearchResultPagerAdapter(FragmentManager fm, List<NativeSearchResultFragment> list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public Fragment getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 526, new Class[]{Integer.TYPE}, Fragment.class);
		Fragment fragmentPage;
		if (result.isSupported) {
			fragmentPage = (Fragment) result.result;
		} else {
			int count = 0;
			if (this.fragments != null) {
				count = this.fragments.size();
			}

			// Returns null for an empty or null list or a position at or past the end, instead of
			// throwing.
			fragmentPage = count > 0 && position < count ? this.fragments.get(position) : null;
		}

		return fragmentPage;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 527, new Class[0], Integer.TYPE);
		// A null list counts as zero pages.
		return result.isSupported ? (Integer) result.result : (this.fragments != null ? this.fragments.size() : 0);
	}

	@Override
	public int getItemPosition(Object object) {
		// Class names are compared exactly, so a subclass of NativeSearchResultFragment falls
		// through to the superclass answer, and a null object throws.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 528, new Class[]{Object.class}, Integer.TYPE);
		// -2 is POSITION_NONE, so search result pages are always recreated
		return result.isSupported ? ((Integer) result.result).intValue() : (object.getClass().getName().equals(NativeSearchResultFragment.class.getName()) ? -2 : super.getItemPosition(object));
	}
}
