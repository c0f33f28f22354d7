/*
 * Animates its own height to show and hide. expand grows it from 0 to its natural height at the
 * parent's width; collapse shrinks it from its measured height and then hides it. currentState
 * changes only when an animation reaches its last frame. The animating flag blocks expand and
 * collapse for duration milliseconds after either starts, and a delayed Handler callback clears
 * it. The latest animation is kept so setLayoutAnimationListener can attach to it.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.R;

public class ExpandableAndCollapseView extends RelativeLayout {

    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 0;

    /**
     * Cleared by a callback posted duration ms after a start, not by the animation itself.
     */
    private Boolean animating = false;
    private Integer duration = 500;
    private int currentState;

    private Animation animation;

    /**
     * Without attributes the fields keep their defaults, 500 ms and collapsed, while the view
     * stays visible.
     */
    public ExpandableAndCollapseView(Context context) {
        super(context);
    }

    public ExpandableAndCollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ExpandableAndCollapseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableAndCollapseView);
        // Falls back to the platform's short animation time.
        duration = a.getInt(R.styleable.ExpandableAndCollapseView_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        currentState = a.getColor(R.styleable.ExpandableAndCollapseView_defaultState, STATE_COLLAPSED);
        // A view that starts collapsed is hidden at once.
        if (currentState == STATE_COLLAPSED) {
            setVisibility(View.GONE);
        }
        a.recycle();
    }


    private void startExpandAnimation(final View v) {

        // Measures at the parent's exact width with unbounded height to find the height to grow
        // to; the view needs a parent here.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Height 0 and VISIBLE before the animation, so growth starts from nothing.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    currentState = STATE_EXPANDED;
                }
                // Example: target 300 at interpolated time 0.5 gives 150; the last frame sets
                // WRAP_CONTENT so the content can resize later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? RelativeLayout.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        v.startAnimation(animation);

    }

    private void startCollapseAnimation(final View v) {

        final int initialHeight = v.getMeasuredHeight();

        animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view instead of setting height 0; earlier frames shrink
                // it, e.g. 300 at 0.25 gives 225.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    currentState = STATE_COLLAPSED;
                } else {
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        v.startAnimation(animation);

    }

    public void expand() {
        // Ignored while animating or when already expanded.
        if (animating || currentState == STATE_EXPANDED) {
            return;
        }
        startExpandAnimation(this);
        animating = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
            }
        }, duration);

    }

    public void collapse() {
        if (animating || currentState == STATE_COLLAPSED) {
            return;
        }
        startCollapseAnimation(this);
        animating = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
            }
        }, duration);

    }


    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener callback) {
        // Has no effect before the first expand or collapse, and each new animation needs the
        // listener set again.
        if (animation != null) {
            animation.setAnimationListener(callback);
        }
    }
}
