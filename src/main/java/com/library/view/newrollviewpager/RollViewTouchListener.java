package com.library.view.newrollviewpager;

/**
 * 处理轮播图与父布局滑动冲突的触摸监听
 */
public interface RollViewTouchListener extends RollPagerListener {
}
