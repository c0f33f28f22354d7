package com.library.view.newrollviewpager;

/**
 * 轮播图触摸监听（与 RollViewEventListener 同一组回调）
 */
public interface RollPagerListener extends RollViewEventListener {
}
