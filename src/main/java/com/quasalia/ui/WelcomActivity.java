package com.quasalia.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasalia.adapter.GuideViewPagerAdapter;
import com.quasalia.base.AbsFragmentActivity;

import java.util.ArrayList;

/**
 * First-start guide for a logged-out user (SplashActivity): three full-screen welcome pages in a
 * pager, built by GuideViewPagerAdapter; the button on the last page opens MainActivity and
 * finishes this screen.
 */
public class WelcomActivity extends AbsFragmentActivity {

    /** GuideViewPagerAdapter gives a background to pages 0 to 2. */
    private static final int PAGE_COUNT = 3;

    private ViewPager viewPager;
    private final ArrayList<View> pages = new ArrayList<View>();
    private GuideViewPagerAdapter adapter;

    @Override
    public void prepareData() {
    }

    @Override
    public void setContentView() {
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        setContentView(viewPager);
    }

    @Override
    public void initializeViews() {
        adapter = new GuideViewPagerAdapter(this, pages);
        // The pager shows the views in the list; the adapter inflates and binds each page.
        for (int i = 0; i < PAGE_COUNT; i++) {
            pages.add(adapter.getView(i, null, viewPager));
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initializeData() {
    }

    @Override
    public boolean isCheckClipboradSearchKeyword() {
        return false;
    }
}
