/*
 * A RelativeLayout that slides its own content vertically between two negative scroll offsets,
 * minScrollY and maxScrollY, and works with an inner CalendarScrollView so one drag can move the
 * panel and then the inner list. onInterceptTouchEvent takes drags over from the inner view, and
 * onTouchEvent moves the content with scrollBy and reports each step. On lift, scrollToDestination
 * snaps to one end through the Scroller, which computeScroll advances frame by frame. Once
 * onTouchEvent sets dispatchToChild, dispatchTouchEvent sends MOVE events straight to the
 * descendant with id scrollView. setSubScrollView must receive the inner CalendarScrollView before
 * any touch, because the touch methods read it and cast it without a null check.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.Logger;

/**
 * 日历区域布局（Calendar）
 * 该区域可上下滑动
 */
public class CalendarPanelScrollerView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * onScrollBy gets the offset passed to scrollBy during a drag. onScrollEdge tells which end an
     * automatic scroll is heading to, with true meaning maxScrollY.
     */
    public interface OnScrollByListener {
        void onScrollBy(int dy);
        void onScrollEdge(boolean atTop);
    }
    /**
     * 触发拖动的最小滑动距离
     */
    private static final int TOUCH_SLOP = 6;
    private final String tag = "CalendarPanelScrollerView";
    /**
     * Drives the snap animations; its final Y is also what isAtTop and isAtBottom test.
     */
    private Scroller scroller;
    /**
     * Raw Y of the previous MOVE seen by onTouchEvent; 0 means unset.
     */
    private int lastTouchY = 0;
    /**
     * Raw Y at DOWN as seen by onInterceptTouchEvent; the direction tests in both intercept and
     * touch handling compare against it.
     */
    private int lastInterceptY = 0;
    /**
     * Upper scroll limit. Offsets here are negative, so with the defaults the content sits between
     * 600 and 60 pixels below its layout position.
     */
    private int maxScrollY = -60;
    // 初始化为 -600，可通过 setScrollRange 修改
    private int minScrollY = -600;
    /**
     * Step of the latest MOVE; its sign on UP chooses which end to snap to.
     */
    private int lastDeltaY = 0;
    /**
     * Set during a MOVE when the panel is at maxScrollY and the inner view should take the
     * following MOVE events.
     */
    private boolean dispatchToChild;

    private OnScrollByListener scrollByListener;

    private ScrollView subScrollView;

    public CalendarPanelScrollerView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public CalendarPanelScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * 是否已经滑动到底部
     */
    public boolean isAtBottom() {
        // Tests the Scroller's final Y, which is the target of the last animation rather than the
        // live offset. It therefore becomes true as soon as a snap to minScrollY has been started,
        // even while that snap is still running.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15573, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (scroller.getFinalY() == minScrollY) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAtTop() {
        // Same test, against maxScrollY.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15574, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (scroller.getFinalY() == maxScrollY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be the inner CalendarScrollView: the touch methods cast it to that type and call it
     * without a null check.
     */
    public void setSubScrollView(ScrollView subScrollView) {
        this.subScrollView = subScrollView;
    }

    /**
     * 设置上下滚动范围
     *
     * @param minScroll  最小滚动值
     * @param maxScroll  最大滚动值
     * @param shouldMove 是否需要立即更新位置
     */
    public void setScrollRange(int minScroll, int maxScroll, boolean shouldMove) {
        if (PatchProxy.proxy(new Object[]{new Integer(minScroll), new Integer(maxScroll), new Byte(shouldMove ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15575, new Class[]{int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The range is not checked. minScroll must be the smaller value, because drags keep
        // offsets within [minScrollY, maxScrollY].
        minScrollY = minScroll;
        maxScrollY = maxScroll;
        if (shouldMove) {
            // Animates from the current offset to minScrollY; going from -60 to -600 gives a delta
            // of -540.
            int deltaY = minScrollY - getScrollY();
            scroller.startScroll(getScrollX(), getScrollY(), 0, deltaY);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15576, new Class[0], void.class).isSupported) {
            return;
        }
        // computeScrollOffset returns false once the animation ends, which stops the
        // postInvalidate loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 执行scroller自动滚动
     */
    public void scrollToDestination(boolean bScrollToBottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(bScrollToBottom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15577, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // false snaps to minScrollY and true to maxScrollY. The delta is measured from the live
        // offset, so a half-finished drag ends exactly at the limit.
        if (!bScrollToBottom) {
            int scrollYDeltaTop = minScrollY - getScrollY();
            Logger.log(tag, "------->scrollToDesnaption bScrollToBottom:" + scrollYDeltaTop);
            scroller.startScroll(getScrollX(), getScrollY(), 0, scrollYDeltaTop);
            invalidate();
            // 底部
            if (scrollByListener != null && scrollYDeltaTop != 0) {
                scrollByListener.onScrollEdge(false);
            }
        } else {
            int scrollYDeltaTop = maxScrollY - getScrollY();
            Logger.log(tag, "------->scrollToDesnaption bScrollToTop:" + scrollYDeltaTop);
            scroller.startScroll(getScrollX(), getScrollY(), 0, scrollYDeltaTop);
            invalidate();
            // 顶部
            if (scrollByListener != null && scrollYDeltaTop != 0) {
                scrollByListener.onScrollEdge(true);
            }
        }
    }

    public void setOnScrollByListener(OnScrollByListener listener) {
        this.scrollByListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15578, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(tag, "onInterceptTouchEvent ACTION_DOWN");
                // Kept for the whole gesture; onTouchEvent also falls back to it when it never saw
                // this DOWN.
                lastInterceptY = (int) ev.getRawY();
                break;
            // All three branches need a drag longer than TOUCH_SLOP and a visible inner view: with
            // DOWN at 400, a MOVE at 405 is not taken but one at 410 is. The first branch takes
            // any direction once a snap to minScrollY has started. The second takes any direction
            // while an animation runs. The third takes only a downward drag at maxScrollY, with
            // the inner view scrolled to its top.
            case MotionEvent.ACTION_MOVE:
                // 以下情况由当前view拦截并处理滑动
                if (isAtBottom()
                        && Math.abs(ev.getRawY() - lastInterceptY) > TOUCH_SLOP
                        && subScrollView.getVisibility() == View.VISIBLE) {
                    Logger.log(tag, "onInterceptTouchEvent 1");
                    return true;
                } else if (!scroller.isFinished()
                        && Math.abs(ev.getRawY() - lastInterceptY) > TOUCH_SLOP
                        && subScrollView.getVisibility() == View.VISIBLE) {
                    Logger.log(tag, "onInterceptTouchEvent 2");
                    return true;
                } else if (isAtTop()
                        && Math.abs(ev.getRawY() - lastInterceptY) > TOUCH_SLOP
                        && ev.getRawY() > lastInterceptY
                        && subScrollView.getScrollY() == 0
                        && subScrollView.getVisibility() == View.VISIBLE) {
                    Logger.log(tag, "onInterceptTouchEvent 3");
                    return true;
                } else {
                    // Otherwise the default ViewGroup decision applies.
                    return super.onInterceptTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // Re-arms the inner view's first-move handling; the cast on the next line fails
                // unless subScrollView is a CalendarScrollView.
                Logger.log(tag, "onInterceptTouchEvent ACTION_UP");
                ((CalendarScrollView) subScrollView).resetInterception();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15579, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(tag, "dispatchTouchEvent ACTION_DOWN");
                // Each gesture starts with MOVE events going through this layout as usual.
                dispatchToChild = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dispatchToChild) {
                    Logger.log(tag, "dispatchTouchEvent ACTION_MOVE child");
                    // The event is handed over unchanged, skipping this layout's interception and
                    // onTouchEvent; a descendant with id scrollView must exist.
                    return findViewById(R.id.scrollView).dispatchTouchEvent(ev);
                } else {
                    Logger.log(tag, "dispatchTouchEvent ACTION_MOVE parent");
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                Logger.log(tag, "dispatchTouchEvent ACTION_UP");
                // Cleared so the next gesture starts in this layout; the cast on the next line
                // again requires a CalendarScrollView.
                dispatchToChild = false;
                ((CalendarScrollView) subScrollView).resetInterception();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15580, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = (int) ev.getRawY();
                    // A finger landing during a snap stops the animation where it is, so the drag
                    // continues from the current offset.
                    if (scroller != null && !scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    Logger.log(tag, "onTouchEvent ACTION_DOWN: " + lastTouchY);
                    lastDeltaY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger.log(tag, "onTouchEvent ACTION_MOVE: \n"
                            + "getScrollY(): " + getScrollY() + "\n"
                            + "Math.abs(getScrollY() - mMaxScrollY: " + Math.abs(getScrollY() - maxScrollY) + "\n"
                            + "ev.getRawY() < mLastY: " + (ev.getRawY() < lastInterceptY) + "\n"
                            + "mScrollView.getScrollY(): " + subScrollView.getScrollY());
                    // 接近maxScrollY、手指上滑且子ScrollView位于顶部时，后续MOVE事件交给子view
                    if (Math.abs(getScrollY() - maxScrollY) <= 3
                            && ev.getRawY() < lastInterceptY
                            && subScrollView.getScrollY() == 0
                            && subScrollView.getVisibility() == View.VISIBLE) {
                        // Within 3 pixels means, for example, an offset of -62 with maxScrollY at
                        // -60. The flag only takes effect from the next MOVE, through
                        // dispatchTouchEvent.
                        dispatchToChild = true;
                    } else {
                        dispatchToChild = false;
                    }
                    int currentY = (int) ev.getRawY();
                    // lastTouchY is 0 after an UP, and stays 0 when the drag began in a child so
                    // this method never saw DOWN; the intercept start point then stands in.
                    if (lastTouchY == 0) {
                        lastTouchY = lastInterceptY;
                    }
                    lastDeltaY = currentY - lastTouchY;
                    // With the default range, an offset of -300 and a finger moving down 20 pixels
                    // give lastDeltaY 20 and willScrollY -320. That is inside [-600, -60], so
                    // scrollBy(0, -20) shifts the content 20 pixels further down and
                    // onScrollBy(-20) is reported.
                    int willScrollY = getScrollY() - lastDeltaY;
                    // A step that would leave the range is dropped whole rather than clamped, so
                    // the offset can stop a few pixels short of a limit; the snap on UP covers the
                    // rest.
                    if (willScrollY >= minScrollY && willScrollY <= maxScrollY) {
                        scrollBy(0, -lastDeltaY);
                        if (scrollByListener != null) {
                            scrollByListener.onScrollBy(-lastDeltaY);
                        }
                    }
                    // Updated even when the step was dropped, so dropped movement is not added to
                    // the next step.
                    lastTouchY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.log(tag, "onTouchEvent ACTION_UP");
                    lastTouchY = 0;
                    // 回弹
                    scrollToDestination(!(lastDeltaY > 0));
                    lastDeltaY = 0;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the default handling below still runs.
            e.printStackTrace();
        }
        // The result comes from the default RelativeLayout handling, not from whether the panel
        // moved.
        return super.onTouchEvent(ev);
    }
}
