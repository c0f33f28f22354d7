package com.library.view.newrollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.view.newrollviewpager.RollPagerView;

/**
 * 圆点指示器：当前页为 focusColor，其余为 normalColor
 */
public class HintView extends LinearLayout implements com.library.view.newrollviewpager.HintView, RollPagerView.SizedHint {

    protected final int focusColor;
    protected final int normalColor;
    protected int dotWidth;
    protected int dotHeight;
    protected int dotSpacing;

    private ImageView[] dots = new ImageView[0];
    private int current = -1;

    public HintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        float density = context.getResources().getDisplayMetrics().density;
        this.dotWidth = (int) (7 * density + 0.5f);
        this.dotHeight = dotWidth;
        this.dotSpacing = (int) (3 * density + 0.5f);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setHintSize(int width, int height) {
        this.dotWidth = width;
        this.dotHeight = height;
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        current = -1;
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        dots = new ImageView[Math.max(0, length)];
        // 只有一页时不显示指示器
        if (length <= 1) {
            return;
        }
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(getDotWidth(false), dotHeight);
            lp.setMargins(dotSpacing, 0, dotSpacing, 0);
            dot.setLayoutParams(lp);
            dot.setImageDrawable(makeDrawable(false));
            addView(dot);
            dots[i] = dot;
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int index) {
        if (index < 0 || index >= dots.length || dots[index] == null) {
            return;
        }
        if (current >= 0 && current < dots.length && dots[current] != null) {
            applyState(dots[current], false);
        }
        applyState(dots[index], true);
        current = index;
    }

    private void applyState(ImageView dot, boolean focused) {
        dot.setImageDrawable(makeDrawable(focused));
        LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        lp.width = getDotWidth(focused);
        dot.setLayoutParams(lp);
    }

    /**
     * 每个点的宽度，子类可以让当前页更宽
     */
    protected int getDotWidth(boolean focused) {
        return dotWidth;
    }

    protected Drawable makeDrawable(boolean focused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(Math.max(dotWidth, dotHeight) / 2f);
        drawable.setColor(focused ? focusColor : normalColor);
        drawable.setSize(getDotWidth(focused), dotHeight);
        return drawable;
    }
}
