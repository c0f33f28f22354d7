/*
 * Lets the user long-press a list row and drag a floating copy of it to a new place. A long press
 * captures the row as a bitmap shown in an overlay window. Touch moves then reposition that
 * overlay, auto-scroll the list, ask the adapter to swap rows and slide each crossed row by one
 * row spacing. Release or cancel removes the overlay and returns the adapter to normal. The
 * adapter must implement DragListAdapter; the position fields and the direction state (flag,
 * lastState) are shared across these calls and reset in stopDrag.
 */
package com.oblatia.framework.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.oblatia.sdk.core.LogUtils;

@SuppressLint("HandlerLeak")
public class DragListView extends ListView {

    /**
     * Message codes for handler; for both, arg1 carries the touch y in list coordinates, which is
     * passed to finishDrag or onDragMove.
     */
    public static final int MSG_DROP = 0x1001;
    public static final int MSG_MOVE = 0x1002;

    /**
     * Contract the list's adapter must meet: the adapter is cast to this type when a drag starts
     * and when it stops, so any other adapter fails with ClassCastException at that point.
     */
    public interface DragListAdapter {

        void setDragEnabled(boolean enabled);

        void onDragStarted();

        void resetDrag();

        /**
         * Receives originPosition when a drag starts and -1 when it ends.
         */
        void setDragPosition(int dragPosition);

        /**
         * Called with the previous and the new index of the dragged item, never with two equal
         * values.
         */
        void swapItems(int x, int y);

        void notifyDataChanged();
    }

    private static final int DEFAULT_FLAG = 1;
    /**
     * Milliseconds, applied by every shift-animation factory below.
     */
    private static final int ANIMATION_DURATION = 200;

    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    private ImageView dragView;

    /**
     * Vertical screen distance between the first two visible rows, measured once in getSpacing;
     * each crossed row slides by this amount. It stays 0 if fewer than two rows were visible.
     */
    private int itemSpacing;
    /**
     * Set to one-third and two-thirds of the list height; touches above the first or below the
     * second make autoScroll shift the list.
     */
    private int scrollTopThreshold;
    private int scrollBottomThreshold;
    /**
     * Adapter indexes: originPosition is where the drag began, currentPosition the row now under
     * the finger, lastPosition the place the dragged item held after the previous swap.
     */
    private int originPosition;
    private int currentPosition;
    private int lastPosition;
    /**
     * Neighbor row chosen in moveDraggedItem to slide out of the way or back.
     */
    private int targetPosition;
    private int scrollOffset;
    /**
     * Screen y minus list y at the long press, used to convert list coordinates into the overlay's
     * screen coordinates.
     */
    private int rawYOffset;
    private int itemOffsetY;
    private boolean spacingCalculated = false;
    /**
     * When true, onTouchEvent ignores the drag and acts as a plain list.
     */
    private boolean locked;

    /**
     * Built with the no-argument constructor, so it runs on the constructing thread's Looper.
     * MSG_DROP follows the same stopDrag-then-finishDrag order as a lifted finger; MSG_MOVE moves
     * the overlay and auto-scrolls but swaps no rows.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DROP: {
                    stopDrag();
                    finishDrag(msg.arg1);
                    break;
                }
                case MSG_MOVE: {
                    onDragMove(msg.arg1);
                    break;
                }
            }
        }
    };

    /**
     * Gap between the down y and the first move y that differs from it; onDragMove subtracts it so
     * the overlay does not jump by that gap. Reset to 0 in stopDrag.
     */
    private int initialOffset = 0;

    /**
     * ListView (Context, AttributeSet)
     *
     * @param context 构造参数
     * @param attrs   构造参数
     */
    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindowManager();
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    /**
     * Initialize the WindowManager that will create the drag image.
     */
    private void initWindowManager() {
        // "window" names the same service as Context.WINDOW_SERVICE; the overlay is added, moved
        // and removed through it.
        windowManager = (WindowManager)getContext().getSystemService("window");
    }

    /**
     * Get the spacing between items and set the scroll thresholds.
     */
    private void getSpacing() {
        // Set first so the measurement runs only once per view, at the first long press.
        spacingCalculated = true;

        scrollTopThreshold = getHeight() / 3;
        scrollBottomThreshold = getHeight() * 2 / 3;

        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];

        ViewGroup firstView = (ViewGroup)getChildAt(0);
        ViewGroup secondView = (ViewGroup)getChildAt(1);

        if (firstView != null) {
            firstView.getLocationOnScreen(firstPosition);

            if (secondView != null) {
                secondView.getLocationOnScreen(secondPosition);
                // Example: rows at screen y 200 and 320 give 120.
                itemSpacing = Math.abs(secondPosition[1] - firstPosition[1]);
            }
        }
    }

    /**
     * Touch y of the ACTION_DOWN that started the press, used to compute initialOffset.
     */
    private int downY = 0;

    /**
     * Register a long press listener that will be triggered when a user first touches down and holds an item.
     * <p>
     * In this method, we create the drag image and update the adapter's drag state.
     */
    public boolean interceptLongPress(final MotionEvent event) {
        // A fresh listener is installed on every ACTION_DOWN, so the long-press handler reads its
        // coordinates from that down event rather than from its own arguments.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int location, long arg) {
                location = (int)event.getX();
                int y = (int)event.getY();
                int position = pointToPosition(location, y);

                // A press below the last row counts as getCount(), so the drag index becomes the
                // last item.
                position = (position == AdapterView.INVALID_POSITION) ? getAdapter().getCount() : position;

                // The drag index is one less than the touched position: a press on position 0
                // gives -1, which equals INVALID_POSITION and starts no drag, while position 5
                // drags index 4.
                lastPosition = originPosition = currentPosition = position - 1;

                LogUtils.d(y + "   " + currentPosition + "  setOnItemLongClickListener>>  " + getFirstVisiblePosition());

                // A drag only starts when the computed index is valid. Otherwise the long
                // press does nothing here.
                if (currentPosition != INVALID_POSITION) {
                    if (!spacingCalculated) {
                        getSpacing();
                    }

                    downY = y;
                    // Child index is relative to the first visible row, e.g. index 4 with first
                    // visible 2 is child 2.
                    ViewGroup selectedView = (ViewGroup)getChildAt(currentPosition - getFirstVisiblePosition());
                    DragListAdapter adapter = (DragListAdapter)getAdapter();

                    // Distance from the row's top edge to the touch, normally non-negative.
                    // Example: y=250, top=200 gives 50.
                    itemOffsetY = y - selectedView.getTop();
                    // Example: getRawY 550 with y 250 gives 300.
                    rawYOffset = (int)(event.getRawY() - y);
                    LogUtils.d("new " + currentPosition + "  >>  " + getFirstVisiblePosition() + " :: " + itemOffsetY + "  " + rawYOffset);

                    // The old cache is dropped so the bitmap below is drawn fresh, including the
                    // translucent background set next.
                    selectedView.destroyDrawingCache();
                    selectedView.setDrawingCacheEnabled(true);
                    selectedView.setBackgroundColor(0x55555555);
                    Bitmap bitmap = Bitmap.createBitmap(selectedView.getDrawingCache(true));
                    // The adapter enters drag mode before the overlay appears: dragging disabled,
                    // drag position set, data refreshed.
                    disableAdapterDrag();
                    adapter.setDragPosition(originPosition);
                    adapter.notifyDataChanged();
                    showDragImage(bitmap, y);

                    adapter.onDragStarted();
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN re-arms the long press; every other event goes straight to ListView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return interceptLongPress(event);
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * A scale animation that shrinks the view to its center.
     */
    public Animation getScaleAnimation() {
        // The constant 1 is Animation.RELATIVE_TO_SELF, so the pivot is the center; both axes go
        // from scale 0 to 0, and fill-after keeps the view drawn at zero size.
        ScaleAnimation scale = new ScaleAnimation(0, 0, 0, 0, 1, 0.5f, 1, 0.5f);
        scale.setFillAfter(true);
        return scale;
    }


    /**
     * Set the drag adapter in "Pointer" down and dragging state.
     */
    private void disableAdapterDrag() {
        DragListAdapter dragListAdapter = (DragListAdapter)getAdapter();
        dragListAdapter.setDragEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no overlay, no valid drag row, or a lock, touches go to ListView; otherwise each
        // event is consumed by returning true.
        if (dragView == null || currentPosition == INVALID_POSITION || locked)
            return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // stopDrag runs first, removing the overlay and calling resetDrag; finishDrag then
                // clears the drag position and re-enables dragging.
                int y = (int)event.getY();
                stopDrag();
                finishDrag(y);
                break;
            case MotionEvent.ACTION_MOVE:
                y = (int)event.getY();
                // Captured on the first move whose y differs from downY; a move at exactly downY
                // leaves it 0, so a later move sets it.
                if (initialOffset == 0) {
                    initialOffset = y - downY;
                }

                // The overlay and scroll update before rows are swapped and animated.
                onDragMove(y);
                moveDraggedItem(y);
                break;
            default:
                break;
        }

        return true;
    }

    private void swapItems(int position, int lastPosition) {
        DragListAdapter dragListAdapter = (DragListAdapter)getAdapter();
        // Equal indexes mean no row was crossed, so the adapter is not called.
        if (position != lastPosition) {
            dragListAdapter.swapItems(position, lastPosition);
            LogUtils.d(("kestrel"));
        }
    }

    /**
     * Position the item in the list based on its Y coordinates. Animate the item to its position in the list.
     */
    private void moveDraggedItem(int y) {
        // Hit-testing at x=0 uses only y. This local shadows the field, which changes only when a
        // new row is entered.
        int currentPosition = pointToPosition(0, y);
        if (currentPosition == INVALID_POSITION) {
            return;
        }
        // Nothing happens while the finger is over row 0 or still over the last row.
        if (currentPosition != lastPosition && currentPosition != 0) {
            this.currentPosition = currentPosition;
            swapItems(lastPosition, this.currentPosition);

            Animation animation = null;
            ViewGroup lastView = null;
            int yReference;
            // One neighbor row is animated per row crossed, e.g. moving from 3 to 5 animates two
            // rows.
            int distance = Math.abs(currentPosition - this.lastPosition);

            for (int i = 1; i <= distance; i++) {
                // Downward trace on a fresh drag from lastPosition 3 to 5: lastState goes from -1
                // to 0 and flag becomes true, so rows 4 then 5 are targeted, each slides up by
                // itemSpacing, and lastPosition ends at 5.
                if (currentPosition - this.lastPosition > 0) {
                    //向下滑动
                    {
                        if (lastState == -1) {
                            lastState = 0;
                            flag = true;
                        }
                        // A switch from up to down flips flag, so the next crossed row is one
                        // returning to its own place.
                        if (lastState == 1) {
                            lastState = 0;
                            flag = !flag;
                        }
                    }

                    if (flag) {
                        this.targetPosition = this.lastPosition + 1;
                    } else if (originPosition < currentPosition) {
                        this.targetPosition = this.lastPosition + 1;
                        flag = !flag;
                    } else {
                        this.targetPosition = this.lastPosition;
                    }
                    // Negative so rows below move up into the gap left by the dragged item.
                    yReference = -itemSpacing;
                    lastView = (ViewGroup)getChildAt(this.targetPosition - getFirstVisiblePosition());
                    this.lastPosition = this.lastPosition + 1;
                } else {
                    //向上滑动
                    {
                        // Mirror of the downward branch, using lastState 1 for upward moves; a
                        // switch from down to up flips flag.
                        if (lastState == -1) {
                            lastState = 1;
                            flag = true;
                        }
                        if (lastState == 0) {
                            lastState = 1;
                            flag = !flag;
                        }
                    }
                    if (flag) {
                        this.targetPosition = this.lastPosition - 1;
                    } else if (originPosition > currentPosition) {
                        this.targetPosition = this.lastPosition - 1;
                        flag = !flag;
                    } else {
                        this.targetPosition = this.lastPosition;
                    }
                    // Positive so rows above move down.
                    yReference = itemSpacing;
                    lastView = (ViewGroup)getChildAt(this.targetPosition - getFirstVisiblePosition());
                    this.lastPosition = this.lastPosition - 1;
                }

                // flag true slides the row from its place to yReference and holds it there; flag
                // false starts it at -yReference and returns it to its own place.
                animation = flag ? createRelativeShiftAnimation(0, yReference) :
                        createReverseRelativeShiftAnimation(0, -yReference);

                lastView.startAnimation(animation);
            }
        }
    }

    /**
     * Reset the adapter state to not dragging mode after stoping a drag.
     */
    private void resetAdapterState(int position, int lastPosition) {
        // Ends drag mode in the adapter: no drag position (-1), dragging re-enabled, data
        // refreshed.
        DragListAdapter dragListAdapter = (DragListAdapter)getAdapter();
        dragListAdapter.setDragPosition(-1);
        dragListAdapter.setDragEnabled(true);
        dragListAdapter.notifyDataChanged();
    }

    /**
     * Create a drag image by taking a snapshot of an individual item in the ListView.
     */
    private void showDragImage(Bitmap dragBitmap, int y) {
        // Kept in dragParams so onDragMove can change y and alpha later.
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP;
        dragParams.x = 0;
        // Screen y of the snapshot's top. Example: y=250, itemOffsetY=50, rawYOffset=300 gives
        // 500.
        dragParams.y = y - itemOffsetY + rawYOffset;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay takes neither focus nor touches, so gestures keep reaching this list;
        // FLAG_LAYOUT_IN_SCREEN places it in screen coordinates.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.windowAnimations = 0;
        // 80% opacity until the first move, when onDragMove makes it fully opaque.
        dragParams.alpha = 0.8f;
        dragParams.format = PixelFormat.TRANSLUCENT;

        ImageView dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(dragBitmap);

        windowManager.addView(dragImage, dragParams);
        dragView = dragImage;
    }

    /**
     * Reposition the dragged item when the user drags via touch.
     */
    public void onDragMove(int y) {
        // Position below the list's top where the snapshot's top edge would sit; a negative value
        // would put the overlay above the list, so it is not moved.
        int offset = y - itemOffsetY;

        if (dragView != null && offset >= 0) {
            dragParams.alpha = 1.0f;
            // Example: y=260, initialOffset 10, itemOffsetY 50, rawYOffset 300 give 500, the same
            // place the overlay started at for a down at 250.
            dragParams.y = y - initialOffset - itemOffsetY + rawYOffset;
            windowManager.updateViewLayout(dragView, dragParams);
        }

        // Auto-scroll runs even when the overlay stays still.
        autoScroll(y);
    }

    /**
     * If necessary, scroll the list vertically when dragging an item near the edge.
     */
    public void autoScroll(int y) {
        int firstVisible = this.getFirstVisiblePosition();

        // Example with height 900 (thresholds 300 and 600): y=100 gives 1+200/10=21, y=800 gives
        // -(201)/10=-20, y=450 gives 0.
        if (y < scrollTopThreshold) {
            scrollOffset = 1 + (scrollTopThreshold - y) / 10;
        } else if (y > scrollBottomThreshold) {
            scrollOffset = -(y - scrollBottomThreshold + 1) / 10;
        } else {
            scrollOffset = 0;
        }

        // The row at currentPosition must be visible. Its top plus scrollOffset becomes its new
        // top, so positive values scroll toward earlier items and negative ones toward later
        // items.
        View view = getChildAt(currentPosition - firstVisible);

        setSelectionFromTop(currentPosition, view.getTop() + scrollOffset);
    }

    /**
     * True means a crossed row is slid aside and held there; false means it slides back to its own
     * place. Flipped on direction changes in moveDraggedItem and reset to true in stopDrag.
     */
    private boolean flag = true; // 滑动方向

    private int lastState = -1; // -1无状态, 0下滑,1上滑

    /**
     * Stop a drag event and remove the drag hover image.
     */
    public void stopDrag() {
        // Only the overlay removal depends on an active drag; the direction state and
        // initialOffset are reset and resetDrag is called in every case.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }

        flag = true;
        lastState = -1;
        initialOffset = 0;

        ((DragListAdapter)getAdapter()).resetDrag();
    }

    /**
     * Finish the drag event by resetting the adapter's drag state.
     */
    public void finishDrag(int y) {
        resetAdapterState(0, y);
    }

    /**
     * Create the ANIMATION_DURATION animation displayed when an item is repositioned.
     */
    public Animation createRelativeShiftAnimation(final int xFrom, final int yFrom) {
        // xFrom and yFrom are end offsets: the view moves from its own place to (xFrom, yFrom)
        // pixels away. The second setInterpolator replaces the first, so the motion only
        // accelerates.
        TranslateAnimation st = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, (float)xFrom,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, (float)yFrom);
        st.setInterpolator(new AccelerateDecelerateInterpolator());
        st.setFillAfter(true);
        st.setDuration(ANIMATION_DURATION);
        st.setInterpolator(new AccelerateInterpolator());
        return st;
    }

    /**
     * Create the ANIMATION_DURATION animation displayed when an item is repositioned.
     */
    public Animation createReverseRelativeShiftAnimation(final int xFrom, final int yFrom) {
        // Starts (xFrom, yFrom) pixels away and ends in the view's own place; fill-after holds
        // that final frame.
        TranslateAnimation st = new TranslateAnimation(Animation.ABSOLUTE, xFrom, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, yFrom,
                Animation.RELATIVE_TO_SELF, 0);
        st.setInterpolator(new AccelerateDecelerateInterpolator());
        st.setFillAfter(true);
        st.setDuration(ANIMATION_DURATION);
        st.setInterpolator(new AccelerateInterpolator());
        return st;
    }

    //X轴变换动画
    public Animation createRelativeShiftAnimationAlt(final int xFrom,
                                                     final int yFrom) {
        // Same translation as createRelativeShiftAnimation.
        TranslateAnimation st = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, (float)xFrom,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, (float)yFrom);
        st.setInterpolator(new AccelerateDecelerateInterpolator());
        st.setFillAfter(true);
        st.setDuration(ANIMATION_DURATION);
        st.setInterpolator(new AccelerateInterpolator());
        return st;
    }

    //Y轴变换动画
    public Animation createYShiftAnimation(final int xFrom, final int yFrom) {
        // Horizontal position stays at 0; vertically the view moves from xFrom to yFrom in
        // absolute pixels, so xFrom is the starting y here.
        final TranslateAnimation st = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, (float)xFrom,
                Animation.ABSOLUTE, (float)yFrom);
        st.setInterpolator(new AccelerateDecelerateInterpolator());
        st.setFillAfter(true);
        st.setDuration(ANIMATION_DURATION);
        st.setInterpolator(new AccelerateInterpolator());
        return st;
    }

    //反Y轴变换动画
    public Animation createReverseYShiftAnimation(final int xFrom,
                                                  final int yFrom) {
        // Starts at (xFrom, yFrom) pixels and ends in the view's own place, like
        // createReverseRelativeShiftAnimation.
        final TranslateAnimation st = new TranslateAnimation(Animation.ABSOLUTE, xFrom,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, yFrom,
                Animation.RELATIVE_TO_SELF, 0);
        st.setInterpolator(new AccelerateDecelerateInterpolator());
        st.setFillAfter(true);
        st.setDuration(ANIMATION_DURATION);
        st.setInterpolator(new AccelerateInterpolator());
        return st;
    }

}
