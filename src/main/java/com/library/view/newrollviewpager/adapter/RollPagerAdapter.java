package com.library.view.newrollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.newrollviewpager.RollPagerView;

/**
 * RollPagerView 的页面适配器。loop 为 true 且多于一页时可无限左右滑动，
 * 页面位置按真实页数取模后交给 createItemView。
 */
public abstract class RollPagerAdapter extends PagerAdapter {

    /** 循环模式下虚拟页数 = 真实页数 * LOOP_FACTOR */
    private static final int LOOP_FACTOR = 10000;

    private RollPagerView rollPagerView;
    private boolean loop;

    public RollPagerAdapter(RollPagerView rollPagerView) {
        this(rollPagerView, false);
    }

    public RollPagerAdapter(RollPagerView rollPagerView, boolean loop) {
        this.rollPagerView = rollPagerView;
        this.loop = loop;
    }

    public void setRollPagerView(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public RollPagerView getRollPagerView() {
        return rollPagerView;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    /**
     * 真实页数，默认等于 getPageCount
     */
    public int getRealCount() {
        return getPageCount();
    }

    public int getPageCount() {
        return 0;
    }

    public abstract View createItemView(ViewGroup container, int position);

    @Override
    public int getCount() {
        int realCount = getRealCount();
        if (loop && realCount > 1) {
            return realCount * LOOP_FACTOR;
        }
        return realCount;
    }

    /**
     * ViewPager 位置换成真实页的位置
     */
    protected int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount > 0 ? position % realCount : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, toRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化时重建所有页面
        return POSITION_NONE;
    }
}
