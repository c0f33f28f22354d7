package com.quasalia.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home plan B page's scroll container (banners, the category bar and the category pages). It
 * reports each scroll to one listener, so the page can pin a cover copy of the category bar once
 * the real one has scrolled away.
 */
public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY, int oldScrollY);
    }

    private OnScrollListener onScrollListener;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, oldt);
        }
    }
}
