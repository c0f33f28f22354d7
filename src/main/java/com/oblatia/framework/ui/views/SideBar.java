/*
 * Draws a vertical index strip of "#" plus A to Z and turns vertical touches into letter
 * selections. dispatchTouchEvent maps the touch y to one of the equal-height slots. It reports a
 * newly entered letter to the registered OnTouchingLetterChangedListener, stores it in
 * currentIndex and requests a redraw, and onDraw then paints that letter highlighted and bold.
 * Lifting or cancelling the touch sets currentIndex back to -1, so no letter stays highlighted.
 * Both overridden methods first ask PatchProxy.proxy and skip their own body when it reports the
 * call as supported.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

/**
 * <p>
 * 右侧字母提示滚动条
 */
public class SideBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 字母
     */
    private static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    /**
     * 界面
     */
    private Context context;
    /**
     * 背景
     */
    private boolean showBackground;
    /**
     * Index of the highlighted letter in letters, where -1 means none; only dispatchTouchEvent
     * writes it and onDraw reads it.
     */
    private int currentIndex = -1;
    /**
     * 画笔
     */
    private Paint paint = new Paint();

    private OnTouchingLetterChangedListener listener;
    /**
     * 默认笔刷颜色
     */
    private int textColor = R.color.red_a;

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * 加载提示控件
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16238, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if (showBackground) {
                canvas.drawColor(Color.parseColor("#ccddFF"));
            }
            float height = getHeight();
            float width = getWidth();
            // Each letter gets an equal slot: with 27 letters and a 540 px tall view, singleHeight
            // is 20.
            float singleHeight = height / letters.length;
            for (int i = 0; i < letters.length; i++) {
                // The color is set again for every letter because the reset at the end of the loop
                // clears it.
                paint.setColor(context.getResources().getColor(textColor));
                if (i == currentIndex) {
                    int color = Color.parseColor("#3399ff");
                    paint.setColor(color);
                    paint.setFakeBoldText(true);
                }

                // 字体的大小由SP来设置，转换成PX需要乘以density
                float textSize = 13 * context.getResources().getDisplayMetrics().density;
                paint.setTextSize(textSize);

                // Centers the glyph horizontally, then shifts it 10 px to the right.
                float xPos = width / 2 - paint.measureText(letters[i]) / 2;
                xPos += 10;

                // The baseline sits 5 px above the slot's bottom edge: for i = 1 and singleHeight
                // 20 it is 35.
                float yPos = singleHeight * i + singleHeight - 5;
                canvas.drawText(letters[i], xPos, yPos, paint);
                // Clears the highlight color, fake bold and text size so they don't carry over to
                // the next letter.
                paint.reset();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16239, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            int action = event.getAction();
            float y = event.getY();
            int oldIndex = currentIndex;
            // Scales y into a slot index: height 540 and y 100 give 100 / 540 * 27 = 5, which is
            // "E". The cast truncates toward zero, so a y just above the top still gives 0, while
            // larger negatives and any y at or past the bottom fall out of range and are ignored
            // below.
            int newIndex = (int) (y / getHeight() * letters.length);
            OnTouchingLetterChangedListener listener = SideBar.this.listener;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Fires only on entering a different slot, so moving inside one letter reports
                    // it once. Without a listener currentIndex is not updated either, so nothing
                    // gets highlighted.
                    if (!(oldIndex == newIndex || listener == null || newIndex < 0 || newIndex >= letters.length)) {
                        listener.onTouchingLetterChanged(letters[newIndex]);
                        this.currentIndex = newIndex;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.currentIndex = -1;
                    invalidate();
                    break;
                default:
                    break;
            }
            // Consumes every event, including ones that change nothing, so the whole gesture stays
            // with this view.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when handling threw, and the event is then reported as not handled.
        return false;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a color resource ID, not a color value, because onDraw resolves it through
     * getResources().getColor for each letter. This setter doesn't redraw, so the change shows on
     * the next draw.
     */
    public void setPainColor(int color) {
        textColor = color;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
