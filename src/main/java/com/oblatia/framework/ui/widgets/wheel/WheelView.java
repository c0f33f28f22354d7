package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text items: drag or fling to turn it, the middle row is the current
 * item (drawn in the selector colour, with an optional label after it and a "first label" before
 * it). Items come from setAdapter(String[]); setCyclic makes the list wrap around.
 * <p>
 * Listeners: changing listeners (addChangingListener / addChangedListener / addOnItemChangedListener)
 * hear every change of the current item, also while the wheel turns; scroll listeners hear when a
 * drag/fling starts and when the wheel has come to rest on an item.
 */
public class WheelView extends View {

    /** Told each change of the current item. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /** Same as OnWheelChangedListener (the name some dialogs use). */
    public interface OnItemChangedListener extends OnWheelChangedListener {
    }

    /** Told when turning starts and when the wheel has stopped on an item. */
    public interface OnWheelScrollListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    /** Same as OnWheelScrollListener (the name some dialogs use). */
    public interface OnScrollListener extends OnWheelScrollListener {
    }

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    private static final int JUSTIFY_DURATION_MS = 250;

    private String[] items = new String[0];
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private String label;
    private String firstLabel;
    private float labelSpace;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint firstLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int itemHeight;
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private int lastScrollY;

    private GestureDetector gestureDetector;
    private Scroller scroller;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float itemSize = sp(17);
        itemPaint.setTextSize(itemSize);
        itemPaint.setColor(0xFF999999);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(sp(19));
        selectedPaint.setColor(0xFF333333);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        labelPaint.setTextSize(sp(15));
        labelPaint.setColor(0xFF333333);
        firstLabelPaint.setTextSize(sp(15));
        firstLabelPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFE0E0E0);
        linePaint.setStrokeWidth(Math.max(1f, dp(0.5f)));
        labelSpace = dp(6);
        itemHeight = (int) (itemSize * 2.4f);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    // ---- data -------------------------------------------------------------------------------

    /** The items to show (null = none); the current item is kept when still in range, else 0. */
    public void setAdapter(String[] items) {
        this.items = items == null ? new String[0] : items;
        if (currentItem >= this.items.length) {
            currentItem = 0;
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public String[] getAdapter() {
        return items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        if (items.length == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % items.length) + items.length) % items.length;
        }
        return index >= 0 && index < items.length ? items[index] : null;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public String getCurrentItemText() {
        return getItem(currentItem);
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to the item (wrapped when cyclic, ignored when out of range); animated turns there. */
    public void setCurrentItem(int index, boolean animated) {
        if (items.length == 0) {
            return;
        }
        if (index < 0 || index >= items.length) {
            if (!cyclic) {
                return;
            }
            index = ((index % items.length) + items.length) % items.length;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, (index - currentItem) * itemHeight, JUSTIFY_DURATION_MS);
            startScrolling();
            invalidate();
            return;
        }
        scrollingOffset = 0;
        int old = currentItem;
        currentItem = index;
        notifyChanging(old, currentItem);
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count | 1);
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    // ---- look -------------------------------------------------------------------------------

    /** Colour of the current (middle) item and of the labels. */
    public void setTextSelectorColor(int color) {
        selectedPaint.setColor(color);
        labelPaint.setColor(color);
        firstLabelPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        itemPaint.setColor(color);
        invalidate();
    }

    /** Text drawn right of the current item (e.g. a unit). */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    /** Text drawn left of the current item (e.g. a decimal point). */
    public void setFistLabel(String firstLabel) {
        this.firstLabel = firstLabel;
        invalidate();
    }

    /** Size (sp) of the first label. */
    public void setFistLabelTextSize(int sizeSp) {
        firstLabelPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    public void setLabelTextSize(int sizeSp) {
        labelPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    /** Gap (dp) between the item and its labels. */
    public void setLabelSpace(int spaceDp) {
        labelSpace = dp(spaceDp);
        invalidate();
    }

    // ---- listeners ----------------------------------------------------------------------------

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        addChangingListener(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        addChangingListener(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        if (listener != null && !scrollingListeners.contains(listener)) {
            scrollingListeners.add(listener);
        }
    }

    /** Replaces the scroll listeners with this one (null removes them). */
    public void setOnScrollListener(OnWheelScrollListener listener) {
        scrollingListeners.clear();
        addScrollingListener(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void notifyChanging(int oldValue, int newValue) {
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }

    // ---- measuring and drawing ----------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        float widest = 0;
        for (String s : items) {
            if (s != null) {
                widest = Math.max(widest, selectedPaint.measureText(s));
            }
        }
        widest += labelWidth() * 2 + getPaddingLeft() + getPaddingRight() + dp(16);
        int width = resolveSize((int) widest, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float labelWidth() {
        float w = 0;
        if (label != null) {
            w = Math.max(w, labelPaint.measureText(label) + labelSpace);
        }
        if (firstLabel != null) {
            w = Math.max(w, firstLabelPaint.measureText(firstLabel) + labelSpace);
        }
        return w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight <= 0) {
            return;
        }
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = contentTop + contentHeight / 2f;
        int half = visibleItems / 2 + 1;

        for (int i = -half; i <= half; i++) {
            String text = getItem(currentItem + i);
            if (text == null) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - scrollingOffset;
            boolean selected = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint p = selected ? selectedPaint : itemPaint;
            int alpha = (int) (255 * Math.max(0.25f, 1f - Math.abs(rowCenter - centerY) / (contentHeight / 2f + itemHeight)));
            int oldAlpha = p.getAlpha();
            p.setAlpha(selected ? oldAlpha : Math.min(oldAlpha, alpha));
            canvas.drawText(text, centerX, baseline(p, rowCenter), p);
            p.setAlpha(oldAlpha);
        }

        // the selection band
        float bandTop = centerY - itemHeight / 2f;
        float bandBottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), bandTop, getWidth() - getPaddingRight(), bandTop, linePaint);
        canvas.drawLine(getPaddingLeft(), bandBottom, getWidth() - getPaddingRight(), bandBottom, linePaint);

        String current = getItem(currentItem);
        float halfText = current == null ? 0 : selectedPaint.measureText(current) / 2f;
        if (label != null && label.length() > 0) {
            canvas.drawText(label, centerX + halfText + labelSpace, baseline(labelPaint, centerY), labelPaint);
        }
        if (firstLabel != null && firstLabel.length() > 0) {
            float w = firstLabelPaint.measureText(firstLabel);
            canvas.drawText(firstLabel, centerX - halfText - labelSpace - w, baseline(firstLabelPaint, centerY), firstLabelPaint);
        }
    }

    private static float baseline(Paint p, float centerY) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    // ---- touching and scrolling ---------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.length == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            int max = cyclic ? Integer.MAX_VALUE / 2 : items.length * itemHeight;
            int min = cyclic ? -max : -items.length * itemHeight;
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, min, max);
            startScrolling();
            post(scrollStep);
            return true;
        }
    };

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                post(this);
            } else {
                justify();
            }
        }
    };

    @Override
    public void computeScroll() {
        // the animated setCurrentItem path
        if (isScrollingPerformed && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidate();
            }
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingStarted();
        }
    }

    /** Turns the wheel by delta px (positive = towards later items). */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem + count;
        if (cyclic && items.length > 0) {
            pos = ((pos % items.length) + items.length) % items.length;
        } else if (pos < 0) {
            count = -currentItem;
            pos = 0;
        } else if (pos >= items.length) {
            count = items.length - 1 - currentItem;
            pos = items.length - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanging(old, currentItem);
        }
        scrollingOffset = offset - count * itemHeight;
        if (!cyclic) {
            // no turning past the ends
            int maxOffset = itemHeight / 2;
            if (currentItem == 0 && scrollingOffset < -maxOffset) {
                scrollingOffset = -maxOffset;
            } else if (currentItem == items.length - 1 && scrollingOffset > maxOffset) {
                scrollingOffset = maxOffset;
            }
        }
        invalidate();
    }

    /** Brings the nearest item to the middle, then reports the end of scrolling. */
    private void justify() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        int offset = scrollingOffset;
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            if (offset > itemHeight / 2 && (cyclic || currentItem < items.length - 1)) {
                doScroll(itemHeight - offset);
            } else if (offset < -itemHeight / 2 && (cyclic || currentItem > 0)) {
                doScroll(-itemHeight - offset);
            }
        }
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    /** The rectangle of the middle row in view coordinates. */
    public Rect getSelectionRect() {
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return new Rect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
    }
}
