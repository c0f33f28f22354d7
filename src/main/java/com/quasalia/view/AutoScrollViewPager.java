package com.quasalia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every interval once startAutoScroll is called. A touch
 * pauses the scrolling; it resumes when the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int DEFAULT_INTERVAL = 1500;
    /** at the last page: stop */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** at the last page: go on with the first page */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /** at the last page: let the parent take the touch */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private static final int SCROLL_WHAT = 0;

    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean borderAnimation = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    private boolean stoppedByTouch;
    private float downX;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT && autoScroll) {
                scrollOnce();
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    private void sendScrollMessage(long delay) {
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
    }

    /**
     * Turns one page forward; at the end the border mode decides whether it goes on with page 0.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (stopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getAdapter() != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            }
            int current = getCurrentItem();
            int count = getAdapter().getCount();
            float dx = ev.getX() - downX;
            // at the first page dragging right, or at the last page dragging left, the parent gets the gesture
            if ((current == 0 && dx > 0) || (current == count - 1 && dx < 0)) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            sendScrollMessage(interval);
        }
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }
}
