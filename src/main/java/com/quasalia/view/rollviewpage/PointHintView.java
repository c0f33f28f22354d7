/*
 * Indicator that draws one small round dot per page in a horizontal row and highlights the
 * selected dot. setup rebuilds the row from scratch: gravity, two shared drawables and the dot
 * views, then it selects the first dot. setCurrent moves the highlight by restyling only the
 * previous dot and the new one. setup must run before setCurrent, which indexes into the dots
 * array.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.utils.DisplayUtils;

/**
*圆点指示器
*/
public class PointHintView extends LinearLayout implements HintView
{
    private int count = 0;//个数
    private int currentIndex = 0;
    private GradientDrawable normalDrawable;
    private GradientDrawable selectedDrawable;
    private ImageView[] dots;

    public PointHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointHintView(Context context) {
        super(context);
    }

    @Override
    public void setup(int size, int gravity) {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        // Gravity codes other than left, center and right leave the current gravity unchanged.
        switch (gravity) {
            case RollPagerView.GRAVITY_LEFT:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case RollPagerView.GRAVITY_CENTER:
                setGravity(Gravity.CENTER);
                break;
            case RollPagerView.GRAVITY_RIGHT:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }
        count = size;
        currentIndex = 0;
        dots = new ImageView[size];

        //选中时小圆点
        selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(Color.parseColor("#7f76ff"));
        // A 4dp corner radius on a 5dp square rounds it into a circle.
        selectedDrawable.setCornerRadius(DisplayUtils.dpToPx(getContext(),4));
        selectedDrawable.setSize(DisplayUtils.dpToPx(getContext(),5),DisplayUtils.dpToPx(getContext(),5));

        //未选中时小圆点
        normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.WHITE);
        // Alpha 150 out of 255 makes the unselected dots semi-transparent white.
        normalDrawable.setAlpha(150);
        normalDrawable.setCornerRadius(DisplayUtils.dpToPx(getContext(),4));
        normalDrawable.setSize(DisplayUtils.dpToPx(getContext(),5),DisplayUtils.dpToPx(getContext(),5));

        //初始化圆点个数
        for(int i = 0 ; i < size; i++){
            dots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp. Every dot shares the same normalDrawable instance.
            lp.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(lp);
            dots[i].setBackgroundDrawable(normalDrawable);
            addView(dots[i]);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int index) {
        if(index < 0){
            return;
        }
        // Indices past the end wrap around: with 4 dots, index 6 becomes 6 % 4 = 2. Negative
        // indices were already ignored above.
        if(index > count-1){
            index =Math.abs(index % count);
        }
        // The previous dot is reset before the new one is highlighted, so selecting the same index
        // again still leaves it highlighted.
        dots[currentIndex].setBackgroundDrawable(normalDrawable);
        dots[index].setBackgroundDrawable(selectedDrawable);
        currentIndex = index;
    }
}
