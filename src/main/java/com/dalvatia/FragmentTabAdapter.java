/*
 * Supplies pages to a FragmentPagerAdapter from a list, mapping each page position to the fragment
 * at the same index.
 */
package com.dalvatia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 重写Fragment选项切换适配器
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * fragment数组集合
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list itself replaces the empty default and is not copied, so later edits to
        // it are seen here.
        this.fragments = fragments;
    }

    /**
     * 指定显示位置的fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 获取item数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }
}
