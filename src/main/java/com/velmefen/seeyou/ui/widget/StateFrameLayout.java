package com.velmefen.seeyou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按按下/松开等状态播放 StateAnimator 动画的 FrameLayout
 */
public class StateFrameLayout extends FrameLayout {
    private StateAnimator stateAnimator;

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateListAnimator(StateAnimator animator) {
        this.stateAnimator = animator;
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (stateAnimator != null) {
            stateAnimator.onStateChanged(this, getDrawableState());
        }
    }
}
