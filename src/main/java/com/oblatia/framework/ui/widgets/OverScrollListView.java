/*
 * Extends ListView so the whole list can be dragged past its first or last item and then springs
 * back, optionally firing a top or bottom refresh callback. onTouchEvent tracks raw finger
 * movement and shifts the view's own scroll offset with scrollBy while the list sits at an edge.
 * Once that offset passes REFRESH_DISTANCE it sets reachedTop or reachedBottom. On release or
 * cancel, snapToDestination starts the shared Scroller, which computeScroll steps frame by frame:
 * either back to zero, or a full screen further off followed by a delayed refresh callback.
 * playEntranceAnimation reuses the same Scroller to slide the list in from one screen height away,
 * and the methods that call PatchProxy run their own body only when it reports the call as
 * unsupported.
 */
package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支持回弹功能的ListView
 *
 */
public class OverScrollListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OverScrollListView";
    /**
     * Compared with the absolute scrollY, so a pull to -201 px arms a top refresh while -200 does
     * not.
     */
    private static final int REFRESH_DISTANCE = 200;  // 超过此距离时进行下拉或上拉刷新
    /**
     * Also the delay before the refresh callback runs, so the callback comes after the fling-off
     * scroll has had its full time.
     */
    private static final int ANIMATION_DURATION = 200; // 刷新回弹动画时间
    /**
     * Length of both entrance slides; the fade-in started alongside lasts only 200 ms of it.
     */
    private static final int AUTO_SCROLL_DURATION = 700; // 自动下拉动画时值
    private Context context;
    /**
     * Raw screen coordinates from earlier events; each ACTION_MOVE measures its delta against
     * lastY and then overwrites it, while lastX is only set on ACTION_DOWN.
     */
    private float lastY = 0, lastX = 0;  // 最后一次ontouch时记录
    /**
     * dragStarted is set by the first move with a nonzero delta inside an edge zone and dragging
     * by the next one; while dragging is true onTouchEvent consumes events instead of passing them
     * to ListView.
     */
    private boolean dragging, dragStarted;  // 是否正在拖动，是否已开始拖动
    private Scroller scroller;  // 回弹动画
    private OnRefreshListener refreshListener; // 刷新回调
    /**
     * reachedTop and reachedBottom are set as an exclusive pair once the overscroll passes
     * REFRESH_DISTANCE, and are cleared by the runnables posted from snapToDestination;
     * refreshSwitchEnable chooses whether a release may fling and refresh.
     */
    private boolean reachedBottom, reachedTop, refreshSwitchEnable;
    /**
     * Supplied from outside through setPositionInfo and read only by isAtRefreshEdge; onTouchEvent
     * uses its own local firstPos and itemCount taken from the ListView instead.
     */
    private int firstPosition = 0, itemCount = 0; // 第一个item的位置和item总数

    /**
     * 自动下拉方向
     */
    public enum ANIMATION_DIRECTION {
        /**
         * FROM_BOTTOM starts at scrollY = -screenHeight so the content rises from below; FROM_TOP
         * starts at +screenHeight so it drops from above.
         */
        FROM_TOP, FROM_BOTTOM;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Every constructor ends in initScroller, so context and scroller are set before any touch or
     * computeScroll reads them.
     */
    public OverScrollListView(Context context) {
        super(context);
        initScroller(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    /**
     * Keeps the context for screen-height lookups in snapToDestination and playEntranceAnimation,
     * and creates the Scroller they and computeScroll share.
     */
    private void initScroller(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16889, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.context = context;
            scroller = new Scroller(this.context);
        }
    }

    /**
     * Called during drawing; while the Scroller still has an offset to deliver, the view jumps to
     * it and posts another invalidate, which produces the next frame, and ListView's own
     * computeScroll still runs afterwards.
     */
    @Override
    public void computeScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16890, new Class[0], Void.TYPE).isSupported) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            }
            super.computeScroll();
        }
    }

    /**
     * Returns true, consuming the event, whenever a drag is in progress; otherwise the event goes
     * on to ListView so normal item scrolling and clicks keep working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16891, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Any exception thrown while handling the event is printed and the event falls through to
        // ListView.
        try {
            // 记录当前y坐标
            float y = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = y;
                    lastX = ev.getRawX();
                    // A new touch stops any running snap-back or entrance scroll, leaving the view
                    // at whatever offset it had reached.
                    scroller.forceFinished(true);
                    invalidate();
                    Log.d(TAG, "ACTION_DOWN getScrollY:" + getScrollY() + "--mIsFirstDraging:" + dragStarted + "-->mIsDraging:" + dragging);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_CANCEL ");
                    if (dragging) {
                        snapToDestination();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "ACTION_UP firstPos:" + getFirstVisiblePosition() + "-->lastPos:" + getLastVisiblePosition() + "---itemCount:" + getCount() + "--getScrollY:" + getScrollY());
                    // Only a drag that moved the view needs a snap; otherwise ListView receives
                    // the release, for example to finish a click.
                    if (dragging) {
                        snapToDestination();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int firstPos = getFirstVisiblePosition();
                    int lastPos = getLastVisiblePosition();
                    int itemCount = getCount();
                    int top;
                    // detaY is previous minus current Y, so a finger moving down from 100 to 130
                    // gives -30, and scrollBy(0, -30) makes scrollY more negative, revealing space
                    // above the first item.
                    int detaX = (int) (ev.getRawX() - lastX);
                    int detaY = (int) (lastY - y);
                    Log.d(TAG, "ACTION_MOVE detaX:" + detaX + "--mLastionMotionX:" + lastX + "-->x:" + ev.getRawX());
                    // A horizontal move of more than 500 px since ACTION_DOWN ends the vertical
                    // overscroll: a started drag is snapped back, and this event is not scrolled.
                    if (Math.abs(detaX) > 500) {
                        if (dragStarted)
                            snapToDestination();
                        dragging = false;
                        lastY = y;
                        Log.d(TAG, "ACTION_MOVE detaX:" + detaX + "--mLastionMotionX:" + lastX + "-->x:" + ev.getRawX());
                        break;
                    }
                    // Top edge: the first item is visible but the last is not. Overscroll applies
                    // when the view is already pulled down, or when it rests at zero while the
                    // finger moves down and the first child's top is flush with the list top.
                    if (firstPos == 0 && lastPos != itemCount - 1) {
                        if (getChildCount() > 0) {
                            top = getChildAt(0).getTop();
                        } else {
                            top = 0;
                        }
                        if (getScrollY() < 0 || (getScrollY() == 0 && detaY < 0 && top == 0)) {
                            Log.d(TAG, "顶部下拉 getScrollY:" + getScrollY() + "-》detaY：" + detaY + "-->top:" + getChildAt(0).getTop());
                            // The first qualifying move only sets dragStarted; dragging, and with
                            // it event consumption, begins on the second, yet scrollBy applies
                            // both moves.
                            if (!dragStarted && Math.abs(detaY) > 0) {
                                dragStarted = true;
                            } else if (dragStarted && Math.abs(detaY) > 0) {
                                dragging = true;
                            }
                            scrollBy(0, detaY);
                            invalidate();
                            // Example: pulling to scrollY -250 gives |-250| > 200, which arms the
                            // top refresh and clears any bottom flag.
                            if (getScrollY() < 0 && Math.abs(getScrollY()) > REFRESH_DISTANCE) {
                                reachedTop = true;
                                reachedBottom = false;
                            }
                        }
                    } else if (firstPos != 0 && lastPos == itemCount - 1) {// 底部
                        // Child indexes count only visible rows, so the last visible row sits at
                        // index lastPos minus firstPos.
                        int bottom = getChildAt(getLastVisiblePosition()-getFirstVisiblePosition()).getBottom();
                        if (getScrollY() > 0 || (getScrollY() == 0 && detaY > 0 && bottom == getHeight())) {
                            if (!dragStarted && Math.abs(detaY) > 0) {
                                dragStarted = true;
                            } else if (dragStarted && Math.abs(detaY) > 0) {
                                dragging = true;
                            }
                            Log.d(TAG, "底部上拉 getScrollY:" + getScrollY() + "-》detaY：" + detaY + "--getBottom():" + getBottom());

                            scrollBy(0, detaY);
                            invalidate();

                            if (getScrollY() > 0 && Math.abs(getScrollY()) > REFRESH_DISTANCE) {
                                reachedBottom = true;
                                reachedTop = false;
                            }
                        }
                    }
                    // Whole list fits on screen, so either direction may overscroll. A downward
                    // pull needs the first child's top at or below the list top, and an upward
                    // pull needs the last child's bottom exactly at the list height; otherwise
                    // dragging is cleared and ListView gets the event.
                    if (firstPos == 0 && lastPos == itemCount - 1) {
                        // Child index equals position here because firstPos is 0.
                        boolean isBottomAllVisible = getHeight() == getChildAt(lastPos).getBottom();
                        boolean isTopAllVisible = getChildAt(firstPos).getTop() >= 0;
                        Log.d(TAG, "中间值 getChildAt(firstPos).getTop():" + getChildAt(firstPos).getTop() + "--getBottom():" + getBottom() + "--getChildAt(lastPos).getBottom():" + getChildAt(lastPos).getBottom()
                                + "--isBottomAllVisible:" + isBottomAllVisible + "--isTopAllVisible:" + isTopAllVisible);
                        if (detaY != 0) {
                            if (detaY < 0 && !isTopAllVisible) {
                                dragging = false;
                                lastY = y;
                                break;
                            } else if (detaY > 0 && !isBottomAllVisible) {
                                dragging = false;
                                lastY = y;
                                break;
                            } else {
                                if (!dragStarted && Math.abs(detaY) > 0) {
                                    dragStarted = true;
                                } else if (dragStarted && Math.abs(detaY) > 0) {
                                    dragging = true;
                                }
                                Log.d(TAG, "随手势滚动 getScrollY:" + getScrollY() + "-》detaY：" + detaY);

                                scrollBy(0, detaY);
                                invalidate();

                                if (getScrollY() < 0 && Math.abs(getScrollY()) > REFRESH_DISTANCE) {
                                    reachedTop = true;
                                    reachedBottom = false;
                                }
                                if (getScrollY() > 0 && Math.abs(getScrollY()) > REFRESH_DISTANCE) {
                                    reachedBottom = true;
                                    reachedTop = false;
                                }
                            }
                        }
                    }
                    // Re-basing lastY on every move makes each delta relative to the previous
                    // event rather than to ACTION_DOWN.
                    lastY = y;
                    break;
            }
            // Returning here skips super.onTouchEvent, so ListView does not also scroll its items
            // by the same finger movement.
            if (dragging)
                return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Ends a drag by clearing the drag flags at once. It then either flings the list off screen
     * and fires the refresh callback, or animates the offset back to zero. A spring-back's
     * duration in ms equals its distance, so an offset of -150 returns over 150 ms, and its
     * cleanup runnable is posted with the same delay.
     */
    private void snapToDestination() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16892, new Class[0], Void.TYPE).isSupported) {
            final int nowScrollY = getScrollY();
            dragging = false;
            dragStarted = false;
            Log.d(TAG, "-->snapToDestination nowScrollY:" + nowScrollY);
            if (refreshSwitchEnable) {
                // The fling-and-refresh path needs refresh enabled, isAtRefreshEdge false and a
                // pull of more than REFRESH_DISTANCE.
                if (!isAtRefreshEdge() && Math.abs(getScrollY()) > REFRESH_DISTANCE) {
                    // Fling displacement adds a full screen height in the pull direction, e.g.
                    // scrollY -250 on a 1920 px screen gives dy -2170, ending at -2420.
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    int finalHeightY = 0;
                    if (nowScrollY < 0)
                        finalHeightY = nowScrollY - height;
                    else if (nowScrollY > 0)
                        finalHeightY = nowScrollY + height;
                    scroller.startScroll(getScrollX(), getScrollY(), 0, finalHeightY, ANIMATION_DURATION);
                    invalidate();
                    // Fades the list toward half opacity over the same 200 ms as the fling.
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
                    animation.setDuration(200);
                    startAnimation(animation);
                    // After ANIMATION_DURATION, reports whichever edge was armed to the listener,
                    // if one is set, then clears every edge and drag flag.
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16895, new Class[0], Void.TYPE).isSupported) {
                                Log.d(TAG, "当前 getScrollY:" + getScrollY());
                                if (reachedTop && refreshListener != null) {
                                    refreshListener.onTopRefresh();
                                } else if (reachedBottom && refreshListener != null) {
                                    refreshListener.onBottomRefresh();
                                }
                                reachedTop = false;
                                reachedBottom = false;
                                dragging = false;
                                dragStarted = false;
                            }
                        }
                    }, ANIMATION_DURATION);
                } else if (nowScrollY != 0) {
                    int finalHeightY = -nowScrollY;
                    scroller.startScroll(getScrollX(), getScrollY(), 0, finalHeightY, Math.abs(finalHeightY));
                    invalidate();
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16894, new Class[0], Void.TYPE).isSupported) {
                                dragging = false;
                                dragStarted = false;
                                reachedTop = false;
                                reachedBottom = false;
                                Log.d(TAG, "当前 getScrollY:" + getScrollY());
                            }
                        }
                    }, Math.abs(finalHeightY));
                }
            } else {
                // With refresh disabled, every release springs back, using the same distance-based
                // duration and cleanup.
                if (nowScrollY != 0) {
                    int finalHeightY = -nowScrollY;
                    scroller.startScroll(getScrollX(), getScrollY(), 0, finalHeightY, Math.abs(finalHeightY));
                    invalidate();
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16894, new Class[0], Void.TYPE).isSupported) {
                                dragging = false;
                                dragStarted = false;
                                reachedTop = false;
                                reachedBottom = false;
                                Log.d(TAG, "当前 getScrollY:" + getScrollY());
                            }
                        }
                    }, Math.abs(finalHeightY));
                }
            }
        }
    }

    /**
     * True when the caller-supplied first position is 0 with reachedTop set, or equals itemCount -
     * 1 with reachedBottom set; with the defaults (0, 0) only the top test can pass, since
     * itemCount - 1 is then -1.
     */
    public boolean isAtRefreshEdge() {
        return (firstPosition == 0 && reachedTop) || (firstPosition == itemCount - 1 && reachedBottom);
    }

    /**
     * Jumps to the first item when there are children, then scrolls from one screen height away
     * back to offset zero over AUTO_SCROLL_DURATION. With refresh enabled the list also fades from
     * 0.8 to full opacity, and a null direction starts no scroll.
     */
    public void playEntranceAnimation(ANIMATION_DIRECTION direction) {
        if (!PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect, false, 16893, new Class[]{ANIMATION_DIRECTION.class}, Void.TYPE).isSupported) {
            if (getChildCount() > 0)
                setSelection(0);
            int height = context.getResources().getDisplayMetrics().heightPixels;
            int heightY = 0;
            if (direction == ANIMATION_DIRECTION.FROM_BOTTOM) {
                heightY = height;
                scroller.startScroll(getScrollX(), -heightY, 0, heightY, AUTO_SCROLL_DURATION);
                invalidate();
                if (refreshSwitchEnable) {
                    AlphaAnimation animation = new AlphaAnimation(0.8f, 1.0f);
                    animation.setDuration(200);
                    startAnimation(animation);
                }
            } else if (direction == ANIMATION_DIRECTION.FROM_TOP) {
                heightY = -height;
                scroller.startScroll(getScrollX(), height, 0, heightY, AUTO_SCROLL_DURATION);
                invalidate();
                if (refreshSwitchEnable) {
                    AlphaAnimation animation = new AlphaAnimation(0.8f, 1.0f);
                    animation.setDuration(200);
                    startAnimation(animation);
                }
            }
        }
    }

    /**
     * 刷新回调接口，当上拉或者下拉时，会调用相应的接口方法进行处理
     */
    public interface OnRefreshListener {
        /**
         * onTopRefresh runs after a release past the top edge (negative scrollY) and
         * onBottomRefresh after one past the bottom, both from the runnable posted by
         * snapToDestination.
         */
        public void onTopRefresh();

        public void onBottomRefresh();
    }

    /**
     * A null listener is allowed; an armed refresh then ends without any callback.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 设置下拉或上拉刷新是否可用
     */
    public void setRefreshSwitchEnable(boolean enable) {
        // Read on each release and entrance animation, so a change takes effect from the next
        // gesture.
        this.refreshSwitchEnable = enable;
    }

    /**
     * 更新第一个item的位置和item总数
     *
     * @param firstVisibleItemPosition 第一个item的位置，从0开始
     * @param itemCount                总的item数量
     */
    public void setPositionInfo(int firstVisibleItemPosition, int itemCount) {
        // Only isAtRefreshEdge reads these values; touch handling queries the ListView directly.
        this.firstPosition = firstVisibleItemPosition;
        this.itemCount = itemCount;
    }
}
