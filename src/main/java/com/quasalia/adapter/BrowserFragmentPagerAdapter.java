/*
 * Pages a list of browser fragments through FragmentStatePagerAdapter, one page per list entry. A
 * null list gives zero pages, and getItem gives null for a position past the end. getItemPosition
 * returns POSITION_NONE only for an object whose class is exactly BaseBrowerFragment, not a
 * subclass. The pager then drops and rebuilds such pages on notifyDataSetChanged, while subclass
 * pages keep the default position handling.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalvatia.fragment.BaseBrowerFragment;

import java.util.List;

public class BrowserFragmentPagerAdapter <T extends BaseBrowerFragment> extends FragmentStatePagerAdapter{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    private List<T> fragments;
    public BrowserFragmentPagerAdapter(FragmentManager fm, List<T> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 236, new Class[]{Integer.TYPE}, Fragment.class);
        return proxy.isSupported ? (Fragment) proxy.result : fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 237, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 238, new Class[]{Object.class}, Integer.TYPE);
        // The check compares class names, so an instance of a BaseBrowerFragment subclass falls
        // through to super.getItemPosition.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : object.getClass().getName().equals(BaseBrowerFragment.class.getName()) ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
    }
}
