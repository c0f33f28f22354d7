package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar of letters beside the mall list. Touching or sliding over a letter selects it
 * and reports it; while the bar is touched the surrounding XRefreshView leaves the gesture alone.
 */
public class LetterIndexSlideBar extends View {

    public interface OnLetterChangeListener {
        /** The touched letter changed (down or slide). */
        void onLetterChanged(String letter, int position);

        /** The finger was lifted over a letter. */
        void onLetterClicked(String letter, int position);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentSelect = -1;
    private int normalColor = Color.parseColor("#666666");
    private int selectColor = Color.parseColor("#FF5073");
    private int barHeight;
    private OnLetterChangeListener onLetterChangeListener;
    private XRefreshView refreshView;

    public LetterIndexSlideBar(Context context) {
        super(context);
        init();
    }

    public LetterIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterIndexSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letterList) {
        letters.clear();
        if (letterList != null) {
            letters.addAll(letterList);
        }
        if (currentSelect >= letters.size()) {
            currentSelect = -1;
        }
        requestLayout();
        invalidate();
    }

    /** Height of the bar in pixels; 0 keeps the layout height. */
    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && barHeight > 0) {
            lp.height = barHeight;
            setLayoutParams(lp);
        } else {
            requestLayout();
        }
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.onLetterChangeListener = listener;
    }

    public void setXRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (barHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = letters.size();
        if (size == 0) {
            return;
        }
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) size;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < size; i++) {
            paint.setColor(i == currentSelect ? selectColor : normalColor);
            paint.setFakeBoldText(i == currentSelect);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            String letter = letters.get(i);
            canvas.drawText(letter == null ? "" : letter, x, baseline, paint);
        }
    }

    private int indexAt(float y) {
        int size = letters.size();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size == 0 || height <= 0) {
            return -1;
        }
        int index = (int) ((y - getPaddingTop()) / height * size);
        return Math.max(0, Math.min(index, size - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (refreshView != null) {
                    refreshView.a(true);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                select(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                select(index);
                return true;
            case MotionEvent.ACTION_UP:
                if (index >= 0 && onLetterChangeListener != null) {
                    onLetterChangeListener.onLetterClicked(letters.get(index), index);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (refreshView != null) {
                    refreshView.a(false);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        if (index < 0 || index == currentSelect) {
            return;
        }
        currentSelect = index;
        invalidate();
        if (onLetterChangeListener != null) {
            onLetterChangeListener.onLetterChanged(letters.get(index), index);
        }
    }
}
