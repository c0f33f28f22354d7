/*
 * Supplies a four-page sort pager whose fragments come from FragmentCache by position. The page
 * count and titles are both taken from `tabTitles`.
 */
package com.oblatia.ecomain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatia.ecomain.binder.FragmentCache;

public class SortPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array length fixes the page count, so positions 0–3 are requested from FragmentCache.
     */
    public String[] tabTitles = new String[]{"默认", "上新", "人气", "价格"};

    public SortPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentCache.getFragment(position);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
