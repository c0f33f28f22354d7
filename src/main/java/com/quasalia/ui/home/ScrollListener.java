package com.quasalia.ui.home;

/**
 * Callbacks of a scrolling view and its touch gesture.
 */
public interface ScrollListener {
    void onScrollChanged(int scrollY, boolean isFirstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
