/*
 * A ScrollView that, by default, does not scroll itself but turns vertical drags into callbacks.
 * Each move reports its step in pixels through onMove. When the finger lifts, the sign of the
 * distance over the whole gesture picks onSlideUp or onSlideDown. setNormalScroll switches the
 * view to ordinary ScrollView scrolling; in that mode only onSlideDown can fire, and only when the
 * content is at its top. Each overridden method first asks the PatchProxy hook and returns the
 * hook's result instead when isSupported is set.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

/**
 * 自定义ScrollView，通过{@link OnTouchMoveListener}回调滑动距离和滑动方向
 */
public class CalendarPanelScrollView extends ScrollView {

    /**
     * Shared by all instances and read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String tag = "CalendarPanelScrollView";

    /**
     * Raw screen Y of the previous MOVE or DOWN; each onMove step is measured from it.
     */
    private float lastRawY = 0; // 最后的y坐标
    private float moveRawY = 0;
    private float upRawY = 0;
    /**
     * Raw Y at finger down, compared with the lift position to get the direction of the whole
     * gesture.
     */
    private float downRawY = 0;
    private boolean slidingUp = false;// 手指滑动的方向向上
    /**
     * Set when a gesture ends where it started, and cleared again in the same UP handling, so it
     * never carries into the next gesture.
     */
    private boolean noSlide = false;
    /**
     * False means touches only feed the listener and the ScrollView does not scroll. True means
     * super.onTouchEvent runs and onSlideDown may fire.
     */
    private boolean normalScroll = false;// 是否正常事件消费由当前view处理

    public CalendarPanelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * onMove gets the step since the previous event, which is negative when the finger moves up
     * the screen.
     */
    public interface OnTouchMoveListener {
        void onSlideUp();

        void onSlideDown();

        void onMove(int space);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the hook reports isSupported, its boolean replaces the whole method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 15571, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean consume = false;
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start is recorded here as well, because when a child consumes DOWN this
                    // view's onTouchEvent may not see it.
                    lastRawY = event.getRawY();
                    downRawY = event.getRawY();
                    Logger.log("------->dispatchTouchEvent action:ACTION_DOWN");
                    break;

                case MotionEvent.ACTION_MOVE:
                    Logger.log("------->dispatchTouchEvent action:ACTION_MOVE");
                    break;

                case MotionEvent.ACTION_UP:
                    Logger.log("------->dispatchTouchEvent action:ACTION_UP");
                    break;

                case MotionEvent.ACTION_CANCEL:
                    Logger.log("------->onTouchEvent action:ACTION_CANCEL");
                    break;

                default:
                    break;
            }
            // Exceptions from the normal dispatch are printed and swallowed, and the event then
            // counts as not consumed.
            consume = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return consume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 15572, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean consume = false;
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.log("------->onTouchEvent ACTION_DOWN->y:" + event.getRawY());
                    lastRawY = event.getRawY();
                    downRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveRawY = event.getRawY();
                    // Step since the previous event: a MOVE at 480 after 500 gives -20, a finger
                    // moving up.
                    float moveCount = moveRawY - lastRawY;
                    // lastRawY advances only when a listener is set; without one it stays at the
                    // DOWN position.
                    if (touchMoveListener != null) {
                        lastRawY = moveRawY;
                        Logger.log("------->onTouchEvent ACTION_MOVE  滑动距离:" + moveCount);
                        // The cast drops the fraction, so -20.7 becomes -20; the next step is
                        // still measured from the exact float position.
                        touchMoveListener.onMove((int) (moveCount));
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    upRawY = event.getRawY();
                    // Negative means the finger ended higher than it started: down at 800 and up
                    // at 650 gives -150, so slidingUp is set.
                    float fCount = upRawY - downRawY;
                    Logger.log("--》fCount:" + fCount + "--->fUpRawY：" + upRawY + "---->fDownRawY:" + downRawY);
                    if (fCount < 0) {
                        Logger.log("------->onTouchEvent ACTION_UP--->滑动方向为向上");
                        this.slidingUp = true;
                    } else if (fCount > 0) {
                        Logger.log("------->onTouchEvent ACTION_UP--->滑动方向为向下");
                        this.slidingUp = false;
                    } else {
                        Logger.log("------->onTouchEvent ACTION_UP--->没有滑动");
                        this.noSlide = true;
                    }

                    moveRawY = 0;
                    upRawY = 0f;
                    // A zero-distance gesture clears noSlide and fires no callback; slidingUp
                    // keeps its earlier value but is not read for this gesture.
                    if (noSlide) {
                        noSlide = false;
                    } else if (slidingUp) {
                        Logger.log("------->向上滑动");
                        // onSlideUp fires only in callback mode.
                        if (touchMoveListener != null && !normalScroll) {
                            touchMoveListener.onSlideUp();
                        }
                    } else {
                        Logger.log("------->向下滑动" + "  getScrollY：" + getScrollY());
                        // onSlideDown fires only in normal mode, and only when the content is
                        // scrolled to its top (scrollY 0 or less).
                        if (touchMoveListener != null && normalScroll && getScrollY() <= 0) {
                            touchMoveListener.onSlideDown();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:

                    break;
            }
            // In callback mode super.onTouchEvent is skipped and false is returned, so the
            // ScrollView never scrolls from these touches.
            if (normalScroll) {
                Logger.log("------->ScrollView标记为正常滚动");
                consume = super.onTouchEvent(event);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return consume;
    }

    private OnTouchMoveListener touchMoveListener;

    /**
     * Can be toggled at any time; the new mode applies from the next event handled.
     */
    public void setNormalScroll(boolean normalScroll) {
        this.normalScroll = normalScroll;
    }

    public void setonTouchMoveListener(OnTouchMoveListener listener) {
        this.touchMoveListener = listener;
    }
}
