/*
 * A vertical index strip that draws the 27 entries of letters top to bottom in equal slots and
 * reports which one the finger is over. dispatchTouchEvent maps the touch y to a slot. When the
 * slot changes, it calls the listener, shows the letter in the optional TextView, and stores
 * selectedIndex for onDraw to read on the next redraw. While touched the strip shows the
 * sidebar_background resource. Lifting or cancelling clears the selection, hides the TextView and
 * puts back the transparent background.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 26个字母（添加了#带表搜索）
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y","Z","#"};
    /**
     * -1 means no letter is under the finger; any other value is an index into letters.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SideBar(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A fully transparent colour drawable. The two branches differ only in which
            // background setter the API level offers.
            setBackground(new ColorDrawable(0x00ffffff));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        }
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new ColorDrawable(0x00ffffff));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        }
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new ColorDrawable(0x00ffffff));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        }
    }

    /**
     * 为SideBar设置显示字母的TextView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,false,5749,new Class[]{Canvas.class},Void.TYPE).isSupported){
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // This is integer division: a 540 px tall view gives 540 / 27 = 20 px per letter, and any
        // remainder is left blank at the bottom.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#3aaeff"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Every setting is reapplied on each pass because reset at the end of the loop returns
            // the paint to its defaults. This also keeps the selected letter's fake bold from
            // carrying over to the next letter.
            paint.setTextSize(getResources().getDimension(R.dimen.px2sp_30));
            // 选中的状态
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The y value is the text baseline, set at the bottom of slot i. With 20 px slots,
            // letter 0 sits at 20 and the last entry at 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5750, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            final int action = event.getAction();
            final float y = event.getY();// 点击y坐标
            final int oldSelectedIndex = selectedIndex;
            final OnTouchingLetterChangedListener listener = this.listener;
            // The index is the touch's fraction of the height times 27, truncated toward zero. y =
            // 100 in a 540 px view gives 100 / 540 * 27 = 5.0, so index 5, "F". A y at or past the
            // height gives 27 or more, which the range check below ignores.
            final int currentIndex = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.

            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                    selectedIndex = -1;
                    invalidate();
                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    // 触摸后 设置点击后的背景
                    setBackgroundResource(R.drawable.sidebar_background);
                    // Repeated moves within the same slot are filtered out here, so the listener
                    // fires once per letter change rather than once per event.
                    if (oldSelectedIndex != currentIndex) {
                        if (currentIndex >= 0 && currentIndex < letters.length) {
                            if (listener != null) {
                                listener.onTouchingLetterChanged(letters[currentIndex]);
                            }
                            if (textView != null) {
                                textView.setText(letters[currentIndex]);
                                textView.setVisibility(View.VISIBLE);
                            }
                            selectedIndex = currentIndex;
                            invalidate();
                        }
                    }
                    break;
            }
            // Every event is consumed, including those outside the letters, so the view keeps
            // receiving the whole gesture.
            return true;
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
