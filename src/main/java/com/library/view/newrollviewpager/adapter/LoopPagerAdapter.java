package com.library.view.newrollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.library.view.newrollviewpager.RollPagerView;

/**
 * 循环轮播适配器，子类给出真实页数和每页的视图
 */
public abstract class LoopPagerAdapter extends RollPagerAdapter {

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        super(rollPagerView, true);
    }

    public LoopPagerAdapter(RollPagerView rollPagerView, boolean loop) {
        super(rollPagerView, loop);
    }

    public abstract View createView(ViewGroup container, int position);

    @Override
    public abstract int getRealCount();

    @Override
    public View createItemView(ViewGroup container, int position) {
        return createView(container, position);
    }
}
