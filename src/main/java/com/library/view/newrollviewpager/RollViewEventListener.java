package com.library.view.newrollviewpager;

import android.view.MotionEvent;
import android.view.View;

/**
 * RollPagerView 把收到的触摸事件交给它，用来处理与父布局的滑动冲突。
 * 每个方法返回 true 表示事件已被消费。
 */
public interface RollViewEventListener {

    /** 每个分发到 RollPagerView 的事件 */
    default boolean dispatchTouchEvent(View view, MotionEvent event) {
        return false;
    }

    /** 与 dispatchTouchEvent 同时收到每个事件 */
    default boolean onInterceptTouch(View view, MotionEvent event) {
        return false;
    }

    /** 返回 true 时 RollPagerView 拦截事件，不再交给 ViewPager */
    default boolean onInterceptTouchEvent(View view, MotionEvent event) {
        return false;
    }

    default boolean onTouchEvent(View view, MotionEvent event) {
        return false;
    }

    /** ACTION_DOWN */
    default boolean onTouchStart(View view, MotionEvent event) {
        return false;
    }

    /** ACTION_UP / ACTION_CANCEL */
    default boolean onTouchEnd(View view, MotionEvent event) {
        return false;
    }
}
