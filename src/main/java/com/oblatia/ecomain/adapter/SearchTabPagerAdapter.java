/*
 * Supplies a pager with one search-result fragment per entry in `tabTitles`, each built by
 * SearchFragmentFactory from the tab position and the keyword passed to the constructor.
 */
package com.oblatia.ecomain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatia.ecomain.binder.SearchFragmentFactory;

/**
 * 搜索结果页Tab页Adapter
 */
public class SearchTabPagerAdapter extends FragmentPagerAdapter {
    private String keyword = "";
    /**
     * Both the page count and the titles come from this array, so its length sets the range of
     * positions passed to the factory.
     */
    public String[] tabTitles = new String[]{"默认", "价格", "销量"};

    public SearchTabPagerAdapter(FragmentManager fm, String keyword) {
        super(fm);
        this.keyword = keyword;
    }

    @Override
    public Fragment getItem(int position) {
        return SearchFragmentFactory.getFragment(position, keyword);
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
