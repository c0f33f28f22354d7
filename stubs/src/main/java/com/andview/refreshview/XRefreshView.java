// Stand-in for the XRefreshView pull-to-refresh library (not served by any registry): only the members this app calls.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container that holds one content view and a header above it (laid out above the top edge, so
 * clipped out of sight until pulled in). Pulling the content down while it is at its top drags the
 * header in; releasing past the header height (60dp when the app set no header) starts a refresh
 * and tells the listener. Pulling up at the bottom asks the listener for more when load-more is enabled.
 */
public class XRefreshView extends FrameLayout {

    /** Listener; a() / a(boolean) on refresh, b(boolean) on load-more. */
    public static class a_2 {
        public void a() {
        }

        public void a(boolean isPullDown) {
        }

        public void b(boolean isSilence) {
        }
    }

    /** Listener under its readable names: onRefresh / onLoadMore. */
    public static class SimpleXRefreshListener extends a_2 {
        public void onRefresh() {
        }

        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void a() {
            onRefresh();
        }

        @Override
        public void a(boolean isPullDown) {
            onRefresh(isPullDown);
        }

        @Override
        public void b(boolean isSilence) {
            onLoadMore(isSilence);
        }
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int SCROLL_DURATION = 300;

    private View headerView;
    private a_2 listener;
    private boolean pullLoadEnable = true;
    private boolean pinnedContent;
    private int pinnedTime = 1000;
    private boolean disallowIntercept;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private boolean readyShown;
    private int offset;
    private float downX, downY, lastY;
    private long lastRefreshTime = -1;
    private ValueAnimator animator;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (pinnedContent) {
                header.bringToFront();
            }
        }
    }

    public void setXRefreshViewListener(a_2 listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Keep the content still while the header is pulled in over it. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
        if (pinned && headerView != null) {
            headerView.bringToFront();
        }
    }

    /** How long (ms) the header stays in place after a refresh ends. */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    /** A child asks the container to leave its gestures alone (true) or allows pulling (false). */
    public void a(boolean disallow) {
        disallowIntercept = disallow;
    }

    /** Starts a refresh from code, as if the user had pulled the header in. */
    public void f() {
        if (refreshing || !isEnabled()) {
            return;
        }
        startRefreshing(true);
    }

    /** Moves the header to offsetY over duration ms. */
    public void a(int offsetY, int duration) {
        animateTo(Math.max(0, offsetY), duration, null);
    }

    /** Same as {@link #stopRefresh()}. */
    public void g() {
        stopRefresh();
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        com.andview.refreshview.a.b callback = headerCallback();
        if (callback != null) {
            callback.f();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, SCROLL_DURATION, new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        com.andview.refreshview.a.b cb = headerCallback();
                        if (cb != null) {
                            cb.c();
                            cb.setRefreshTime(lastRefreshTime);
                        }
                    }
                });
            }
        }, Math.max(0, pinnedTime));
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept = false;
                dragging = false;
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                if (!dragging && !disallowIntercept && isEnabled() && !refreshing) {
                    float totalY = y - downY;
                    float totalX = ev.getX() - downX;
                    if (totalY > touchSlop && Math.abs(totalY) > Math.abs(totalX) && !contentCanScroll(-1)) {
                        dragging = true;
                        cancelChildren(ev);
                        showHeader();
                    } else if (-totalY > touchSlop && Math.abs(totalY) > Math.abs(totalX)
                            && pullLoadEnable && !loadingMore && !contentCanScroll(1) && listener != null) {
                        loadingMore = true;
                        listener.b(false);
                    }
                }
                lastY = y;
                if (dragging) {
                    int target = Math.max(0, offset + (int) (dy * DRAG_RATE));
                    moveTo(target);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight() && headerHeight() > 0 && isEnabled()) {
                        startRefreshing(true);
                    } else {
                        animateTo(0, SCROLL_DURATION, null);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.offsetTopAndBottom(offset - child.getMeasuredHeight());
            } else if (!pinnedContent) {
                child.offsetTopAndBottom(offset);
            }
        }
    }

    private void startRefreshing(boolean isPullDown) {
        refreshing = true;
        showHeader();
        com.andview.refreshview.a.b callback = headerCallback();
        if (callback != null) {
            callback.e();
        }
        animateTo(headerHeight(), SCROLL_DURATION, null);
        if (listener != null) {
            listener.a();
            listener.a(isPullDown);
        }
    }

    private void showHeader() {
        readyShown = false;
        com.andview.refreshview.a.b callback = headerCallback();
        if (callback != null) {
            if (lastRefreshTime > 0) {
                callback.setRefreshTime(lastRefreshTime);
            }
            callback.b();
            callback.c();
        }
    }

    private void moveTo(int target) {
        int delta = target - offset;
        if (delta == 0) {
            return;
        }
        offset = target;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || !pinnedContent) {
                child.offsetTopAndBottom(delta);
            }
        }
        com.andview.refreshview.a.b callback = headerCallback();
        int height = headerHeight();
        if (callback != null) {
            callback.a(height > 0 ? (double) offset / height : 0d, offset, delta);
            if (!refreshing && dragging) {
                boolean ready = height > 0 && offset >= height;
                if (ready != readyShown) {
                    readyShown = ready;
                    if (ready) {
                        callback.d();
                    } else {
                        callback.c();
                    }
                }
            }
        }
        invalidate();
    }

    private void animateTo(int target, int duration, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (duration <= 0 || target == offset) {
            moveTo(target);
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean contentCanScroll(int direction) {
        View content = contentView();
        return content != null && content.canScrollVertically(direction);
    }

    private View contentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private com.andview.refreshview.a.b headerCallback() {
        return headerView instanceof com.andview.refreshview.a.b ? (com.andview.refreshview.a.b) headerView : null;
    }

    private int headerHeight() {
        com.andview.refreshview.a.b callback = headerCallback();
        int height = callback != null ? callback.getHeaderHeight() : 0;
        if (height <= 0 && headerView != null) {
            height = headerView.getMeasuredHeight();
        }
        return height > 0 ? height : Math.round(60 * getResources().getDisplayMetrics().density);
    }
}
