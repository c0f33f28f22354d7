/*
 * Pages content horizontally: drags move scrollX inside [minScrollX, maxScrollX], and on release
 * the view snaps to the previous or next page of width pageWidth by animating animScroller. A
 * second Scroller animates only the vertical offset, toward the Y limits set by setScrollRangeY.
 * computeScroll applies both animations each frame. After the page animation stops it posts a
 * delayed edge check that reports reaching the first or last offset to the PageListener. Callers
 * should set the X and Y ranges before use, because both default to 0.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

public class CalendarContentScrollerView extends LinearLayout {

    /**
     * Patch hook: when PatchProxy.proxy reports a call as supported, its result replaces the body
     * of the method that asked.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Log 标识
     */
    private final String logTag = CalendarContentScrollerView.class.getSimpleName();
    /**
     * Drives vertical animations only, started by scrollToEdge; computeScroll applies its y and
     * keeps the current x.
     */
    private Scroller scroller;
    /**
     * Drives horizontal page snaps and position changes. Both constructors give it a duration of
     * 250 and an accelerating interpolator, and each new ACTION_DOWN aborts it.
     */
    private FixedDurationScroller animScroller;
    private PageListener pageListener;
    private ScrollView subScrollView;
    /**
     * Raw screen coordinates of the previous touch event. MOVE deltas are measured from them, and
     * they are updated after each MOVE, including moves that were rejected.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Horizontal drag and snap limits in scrollX pixels. Both stay 0 until setScrollRangeX is
     * called, so until then dragging is blocked and a snap can only land on offset 0.
     */
    private int minScrollX;
    private int maxScrollX;
    /**
     * Vertical limits used by scrollVertically and scrollToEdge, set through setScrollRangeY.
     */
    private int minScrollY;
    private int maxScrollY;
    /**
     * Width of one page in pixels; page n sits at scrollX = n * pageWidth. Both constructors
     * replace the 720 default with DeviceUtils2.getScreenWidth.
     */
    private int pageWidth = 720;
    /**
     * Index of the shown page and the base for the next snap. It is set by setCurrentPosition and
     * jumpToPosition, and changed only by scrollToAdjacentPage when the target page is in range.
     */
    private int currentItem;
    private boolean scrollIdle = false;
    private int interceptDownX = 0;
    /**
     * When false, onTouchEvent skips its own paging and only passes the event to the superclass.
     */
    private boolean touchEnabled = true;

    /**
     * 本次与上次触屏的移动距离
     */
    private int deltaX = 0;
    /**
     * deltaX is the raw X change between the last two touch events, not the change since DOWN;
     * ACTION_UP uses its sign to choose the snap direction.
     */
    private int deltaY = 0;


    /**
     * Builds both scrollers and sizes pages to the screen width; the attribute-set constructor
     * does the same, so inflated views page identically.
     */
    public CalendarContentScrollerView(Context context) {
        super(context);
        this.currentItem = 0;
        this.deltaX = 0;
        this.deltaY = 0;
        this.lastTouchX = 0;
        this.lastTouchY = 0;
        this.scroller = new Scroller(context);
        this.animScroller = new FixedDurationScroller(context,
                new AccelerateInterpolator());
        animScroller.setDuration(250);
        pageWidth = DeviceUtils2.getScreenWidth(context);
    }

    public CalendarContentScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentItem = 0;
        this.deltaX = 0;
        this.deltaY = 0;
        this.lastTouchX = 0;
        this.lastTouchY = 0;
        this.scroller = new Scroller(context);
        this.animScroller = new FixedDurationScroller(context,
                new AccelerateInterpolator());
        animScroller.setDuration(250);

        pageWidth = DeviceUtils2.getScreenWidth(context);
    }

    /**
     * True only when neither the page animation nor the vertical animation is running.
     */
    public boolean isScrollerFinished() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15550, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (animScroller.isFinished() && scroller.isFinished()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares scrollY with 0, not with minScrollY, so with a nonzero minScrollY, resting at the
     * lower limit does not count as top.
     */
    public boolean isAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15551, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs down, move and up with the current scrollX, then dispatches normally; routing is
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15552, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("dispatchTouchEvent  ACTION_DOWN getScrollX():" + this.getScrollX());
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log("dispatchTouchEvent ACTION_MOVE getScrollX():" + this.getScrollX());

                break;
            case MotionEvent.ACTION_UP:
                Logger.log("dispatchTouchEvent  ACTION_UP getScrollX():" + this.getScrollX());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSubScrollView(ScrollView mSubScrollView) {
        this.subScrollView = mSubScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15553, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = (int) ev.getRawX();
                Logger.log("onInterceptTouchEvent  ACTION_DOWN getScrollX():" + this.getScrollX());
                if (animScroller != null) {
                    if (!animScroller.isFinished()) {
                        animScroller.abortAnimation();
                    }
                }
                // Sets the same baseline as ACTION_DOWN in onTouchEvent, after stopping any
                // running page snap, so a new gesture starts from the current offset. The
                // superclass still decides interception.
                this.lastTouchX = (int) ev.getRawX();
                this.lastTouchY = (int) ev.getRawY();
                this.deltaX = 0;
                this.deltaY = 0;
                break;
            case MotionEvent.ACTION_UP:
                Logger.log("onInterceptTouchEvent  ACTION_UP getScrollX():" + this.getScrollX());
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Applies deltaY only if the result stays inside [minScrollY, maxScrollY]. An out-of-range
     * step is dropped, not clamped: scrollY 90, maxScrollY 100 and deltaY 20 give 110, so the view
     * stays at 90.
     */
    public void scrollVertically(int deltaY) {
        if (PatchProxy.proxy(new Object[]{deltaY}, this, patchRedirect, false, 15554, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        int scrollY = getScrollY() + deltaY;
        Logger.log("-->getScrollY:" + getScrollY() + "-->deltaY:" + deltaY + "─>scrollY:" + scrollY + "-->mMinScrollY:" + minScrollY + "-->mMaxScrollY:" + maxScrollY);
        if (scrollY < minScrollY || scrollY > maxScrollY) {
        } else {
            this.scrollBy(0, deltaY);
        }
    }

    /**
     * Animates vertically to minScrollY for false or maxScrollY for true, without changing the
     * horizontal offset.
     */
    public void scrollToEdge(boolean bScrollToBottom) {
        if (PatchProxy.proxy(new Object[]{(byte)(bScrollToBottom ? 1 : 0)}, this, patchRedirect, false, 15555, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!bScrollToBottom) {
            // The distance is signed: with minScrollY 0 and scrollY 300 the scroller runs dy -300.
            // invalidate leads to computeScroll, which applies each step.
            int distance = minScrollY - getScrollY();
            scroller.startScroll(this.getScrollX(), this.getScrollY(), 0, distance);
            invalidate();
        } else {
            int distance = maxScrollY - getScrollY();
            scroller.startScroll(this.getScrollX(), this.getScrollY(), 0, distance);
            invalidate();
        }

    }

    /**
     * Takes the maximum first, then the minimum, which is the reverse of setScrollRangeX.
     */
    public void setScrollRangeY(int mMaxScrollY, int mMinScrollY) {
        this.maxScrollY = mMaxScrollY;
        this.minScrollY = mMinScrollY;
    }

    /**
     * To allow pages 0 to n, pass 0 and n * pageWidth, because scrollToAdjacentPage compares each
     * target offset of page * pageWidth against these limits.
     */
    public void setScrollRangeX(int mMinScrollX, int mMaxScrollX) {
        if (PatchProxy.proxy(new Object[]{mMinScrollX, mMaxScrollX}, this, patchRedirect, false, 15556, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.minScrollX = mMinScrollX;
        this.maxScrollX = mMaxScrollX;
        Logger.log("-->setScrollRangeX minScrollX:" + minScrollX + "-->mMaxScrollX:" + maxScrollX + "-->scrollRange:" + (mMaxScrollX - mMinScrollX));
    }

    public void setTouchEnable(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * 设置item的选中项目
     *
     * @param curItem
     * @param bSmoothMove
     */
    public void setCurrentPosition(int curItem, boolean bSmoothMove) {
        if (PatchProxy.proxy(new Object[]{curItem, Byte.valueOf((byte) (bSmoothMove ? 1 : 0))}, this, patchRedirect, false, 15557, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

            // Negative positions are ignored. Otherwise currentItem is set first, and the view
            // either animates from the current scrollX or jumps to curItem * pageWidth, keeping
            // scrollY. The target is not checked against the X range, and no PageListener callback
            // fires.
            if (curItem >= 0) {
                try {
                    this.currentItem = curItem;

                    if (bSmoothMove) {
                        // Example: pageWidth 720, curItem 3 and scrollX 1000 give distance 1160,
                        // so the animation ends at 2160.
                        int distance = (pageWidth * curItem) - this.getScrollX();
                        this.animScroller.startScroll(this.getScrollX(),
                                this.getScrollY(), distance, 0);
                        invalidate();

                    } else {
                        this.scrollTo(pageWidth * curItem, this.getScrollY());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                return;
            }

    }

    /**
     * 设置item的选中项目
     *
     * @param curItem
     * @param bSmoothMove
     */
    public void jumpToPosition(int curItem, boolean bSmoothMove) {
        if (PatchProxy.proxy(new Object[]{curItem, Byte.valueOf((byte) (bSmoothMove ? 1 : 0))}, this, patchRedirect, false, 15558, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

            // Same steps as setCurrentPosition but without the negative check, so a negative
            // curItem leads to a negative scrollX.
            try {
                this.currentItem = curItem;

                if (bSmoothMove) {
                    int distance = (pageWidth * curItem) - this.getScrollX();
                    this.animScroller.startScroll(this.getScrollX(),
                            this.getScrollY(), distance, 0);
                    invalidate();

                } else {
                    this.scrollTo(pageWidth * curItem, this.getScrollY());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

    }

    /**
     * 获取当前Item的位置
     *
     * @return
     */
    public int getCurrentSelectedItem() {
        return this.currentItem;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15559, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // While the page animation runs, the offsets follow animScroller and postInvalidate
        // requests another frame, which calls computeScroll again.
        if (animScroller.computeScrollOffset()) {
            scrollIdle = false;
            scrollTo(animScroller.getCurrX(), animScroller.getCurrY());
            postInvalidate();
        } else {
            // Each call made while no page animation runs posts a check 500 ms later. The check
            // reads scrollX when it runs, so onPreloadFirst or onPreloadEnd fires only if the view
            // then rests exactly at minScrollX or maxScrollX.
            scrollIdle = true;
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15562, new Class[0], Void.TYPE).isSupported) {
                    } else if (pageListener != null) {
                        if (getScrollX() == minScrollX) {
                            Logger.log("prelaod first");
                            pageListener.onPreloadFirst();
                        } else if (getScrollX() == maxScrollX) {
                            Logger.log("preload end");
                            pageListener.onPreloadEnd();
                        }
                    }
                }
            }, 500L);
        }
        // The vertical animation is applied after the page animation and sets only y, so both
        // can run in the same frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(getScrollX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 15560, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (animScroller != null) {
                        if (!animScroller.isFinished()) {
                            animScroller.abortAnimation();
                        }
                    }
                    // A new gesture starts from zero deltas and the current finger position.
                    this.lastTouchX = (int) ev.getRawX();
                    this.lastTouchY = (int) ev.getRawY();
                    this.deltaX = 0;
                    this.deltaY = 0;
                    Logger.log("------->onTouchEvent ACTION_DOWN->y:" + lastTouchY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    lastTouchY = 0;
                    lastTouchX = 0;
                    //手指离开屏幕，进行页面的横向自动移动
                    int mo = this.getScrollX() % pageWidth;
                    Logger.log("------->onTouchEvent ACTION_UP chaX:" + deltaX + "-->mo:" + mo + "->getScrollX:" + this.getScrollX());
                    // A snap runs if the last move had a horizontal step or the view rests between
                    // pages. A zero or negative deltaX goes to the next page and a positive one to
                    // the previous page. With pageWidth 720, currentItem 2, scrollX 1500 and last
                    // deltaX -8, the view snaps to 2160 if that is within maxScrollX. CANCEL is
                    // treated like UP.
                    if (deltaX != 0 || this.getScrollX() % pageWidth != 0) {
                        scrollToAdjacentPage(deltaX <= 0);
                    }
                    this.deltaX = 0;
                    this.deltaY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempX = (int) ev.getRawX();
                    // A rightward finger move gives a positive deltaX, which lowers scrollX and
                    // reveals the content to the left.
                    deltaX = tempX - lastTouchX;

                    int tempY = (int) ev.getRawY();
                    deltaY = tempY - lastTouchY;

                    int scrollFinalX = this.getScrollX() - deltaX;

                    Logger.log("------->onTouchEvent ACTION_MOVE chaX:" + deltaX + "-->chaY:" + deltaY + "-->getScrollX():" + this.getScrollX() + "-->scrollFinalX:" + scrollFinalX + "-->mMinScrollX:" + minScrollX + "-->mMaxScrollX:" + maxScrollX + "-->mCurrentPostion:" + currentItem);
                    // The step is applied only if the new scrollX stays within the X limits. A
                    // rejected step is not carried over, because the baseline still advances
                    // below. deltaY is tracked but does not scroll here.
                    if (scrollFinalX <= maxScrollX && scrollFinalX >= minScrollX) {
                        this.scrollBy(-deltaX, 0);
                    }
                    this.lastTouchY = tempY;
                    this.lastTouchX = tempX;
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动到目标页
     *
     * @param bScrollToLeft
     */
    public void scrollToAdjacentPage(boolean bScrollToLeft) {
        if (PatchProxy.proxy(new Object[]{(byte)(bScrollToLeft ? 1 : 0)}, this, patchRedirect, false, 15561, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // false targets the previous page and true the next. If that page's offset is inside the X
        // limits, animScroller runs there and currentItem changes; otherwise it animates back to
        // the current page. Distances are taken from the current scrollX, so a partial drag
        // finishes rather than restarts.
        if (!bScrollToLeft) {//向右滚动，回上页
            int scrollFinalX = (currentItem - 1) * pageWidth;
            int mo = this.getScrollX() % pageWidth;
            // 可以滚动到目标页
            if (scrollFinalX >= minScrollX && scrollFinalX <= (maxScrollX)) {
                int distance = ((currentItem - 1) * pageWidth - this.getScrollX());
                animScroller.startScroll(this.getScrollX(), this.getScrollY(), distance, 0);
                invalidate();
                currentItem--;
            } else {// 不可以滚动
                // Snap-back example: currentItem 0 with minScrollX 0 gives target -720, which is
                // out of range, so the view animates back to 0.
                int distance = ((currentItem) * pageWidth - this.getScrollX());
                animScroller.startScroll(this.getScrollX(), this.getScrollY(), distance, 0);
                invalidate();
                Logger.log("-->scrollToDesnaption  bScrollToLeft intercept scrollFinalX:" + scrollFinalX + "-->mCurrentPostion:" + currentItem + "-->mMinScrollX:" + minScrollX + "-->mMaxScrollX:" + maxScrollX);
            }
        } else {//向左滚动，去下页
            int scrollFinalX = (currentItem + 1) * pageWidth;
            if (scrollFinalX >= minScrollX && scrollFinalX <= (maxScrollX)) {// 可以滚动目标页
                int distance = ((currentItem + 1) * pageWidth - this.getScrollX());
                animScroller.startScroll(this
                        .getScrollX(), this.getScrollY(), distance, 0);
                invalidate();
                currentItem++;
            } else {//不可以滚动
                int distance = ((currentItem) * pageWidth - this.getScrollX());
                animScroller.startScroll(this
                        .getScrollX(), this.getScrollY(), distance, 0);
                invalidate();
                Logger.log("-->scrollToDesnaption  bScrollToRight intercept scrollFinalX:" + scrollFinalX + "mCurrentPostion:" + currentItem + "-->mMinScrollX:" + minScrollX + "-->mMaxScrollX:" + maxScrollX);
            }
        }
        // Fires after every call, including a snap-back where currentItem is unchanged, and before
        // the animation ends.
        if (pageListener != null) {
            pageListener.onPageChanged();
        }
        Logger.log("------->scrollToDesnaption mCurrentPostion:" + currentItem + "-->bScrollToLeft:" + bScrollToLeft);

    }

    public void setOnPageListenr(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Callbacks for settling at the first or last offset, and for each snap decision.
     */
    public interface PageListener {
        void onPreloadFirst();

        void onPreloadEnd();

        void onPageChanged();
    }
}
