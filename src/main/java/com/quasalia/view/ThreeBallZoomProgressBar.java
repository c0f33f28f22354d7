/*
 * A loading indicator that draws three coloured circles in a row and makes their radii pulse
 * between two dimension values. init creates the Ball objects and an AnimatorSet whose three
 * ObjectAnimators write each ball's radius. The first animator's update listener invalidates the
 * view, and onDraw reads the current radii. The set starts when the view is attached or becomes
 * visible and is ended when the view is detached or hidden. The row is centred on half the screen
 * width and half of canvasHeight, not on the view's measured size.
 */
package com.quasalia.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quasalia.R;
import com.quasalia.utils.DisplayUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreeBallZoomProgressBar extends View{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * 第一个球的对象
     */
    private Ball mOneBall;
    private int DEFAULT_ONE_BALL_COLOR = Color.parseColor("#FFB922");

    /**
     * 第二个球的对象
     */
    private Ball mTwoBall;
    private int DEFAULT_TWO_BALL_COLOR = Color.parseColor("#FF6C45");

    /**
     * 第三个球的对象
     */
    private Ball mThreeBall;
    private int DEFAULT_THREE_BALL_COLOR = Color.parseColor("#FF497C");

    private AnimatorSet animatorSet;
    private Paint mPaint;

    //　View的中心点
    private float mCenterX;
    private float mCenterY;

    /**
     * Radius bounds in pixels; each ball swings between these two, with their average as the
     * midpoint.
     */
    private float maxRadius;
    private float minRadius;
    /**
     * The distance from the middle ball's centre to the centre of each outer ball.
     */
    private float horizontalMargin;
    private int screenWidth;

    private float canvasHeight;

    private int DEFAULT_ANIMATOR_DURATION = 1000;

    public ThreeBallZoomProgressBar(Context context) {
        this(context, null);
    }

    public ThreeBallZoomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeBallZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // This is read after init, so configAnimator does not use it. It defaults to the
        // bottom_tip_dialog_height dimension and sets the vertical centre in onMeasure.
        canvasHeight = mContext.getResources().getDimension(R.dimen.bottom_tip_dialog_height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,false,5783,new Class[]{int.class, int.class},Void.TYPE).isSupported){
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division of the screen width, so 1080 gives 540. A value passed to
        // setCanvasHeight moves the balls only at the next measure.
        mCenterX = screenWidth/2;
        mCenterY = canvasHeight/2;
    }

    private void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,false,5784,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        mContext = context;
        screenWidth = DisplayUtils2.getScreenWidth(mContext);
        maxRadius = mContext.getResources().getDimension(R.dimen.three_ball_max_radius);
        minRadius = mContext.getResources().getDimension(R.dimen.three_ball_min_radius);
        horizontalMargin = mContext.getResources().getDimension(R.dimen.three_ball_horizontal_margin);

        mOneBall = new Ball();
        mTwoBall = new Ball();
        mThreeBall = new Ball();

        mOneBall.setColor(DEFAULT_ONE_BALL_COLOR);
        mTwoBall.setColor(DEFAULT_TWO_BALL_COLOR);
        mThreeBall.setColor(DEFAULT_THREE_BALL_COLOR);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        configAnimator();
    }

    //  配置动画
    private void configAnimator() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,5785,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // With a maximum of 10 px and a minimum of 4 px, the midpoint is 7. Ball one runs 10, 7,
        // 4, 7, 10, ball three runs the reverse, and ball two starts at 7.
        float middleRadius = (maxRadius + minRadius)*0.5f;
        // The "radius" property is found by name and written through Ball.setRadius, which is why
        // that method and its field carry @Keep.
        ObjectAnimator animatorOne = ObjectAnimator.ofFloat(
                mOneBall, "radius", maxRadius, middleRadius, minRadius, middleRadius, maxRadius);
        // -1 is ValueAnimator.INFINITE, so each animator loops until the set is ended.
        animatorOne.setRepeatCount(-1);
        // Only this animator invalidates. The three run together with one duration, so one redraw
        // per frame picks up all three radii.
        animatorOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,false,5793,new Class[]{ValueAnimator.class},Void.TYPE).isSupported){
                    return;
                }
                invalidate();
            }
        });
        ObjectAnimator animatorTwo = ObjectAnimator.ofFloat(
                mTwoBall, "radius", middleRadius, maxRadius, middleRadius, minRadius, middleRadius);
        animatorTwo.setRepeatCount(-1);


        ObjectAnimator animatorThree = ObjectAnimator.ofFloat(
                mThreeBall, "radius", minRadius, middleRadius, maxRadius, middleRadius, minRadius);
        animatorThree.setRepeatCount(-1);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorOne, animatorTwo, animatorThree);
        // The set's duration and interpolator apply to each child, so every ball completes one
        // cycle in 1000 ms and the decelerate curve starts again on each repeat.
        animatorSet.setDuration(DEFAULT_ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,false,5786,new Class[]{Canvas.class},Void.TYPE).isSupported){
            return;
        }
        super.onDraw(canvas);
        mPaint.setColor(mOneBall.getColor());
        // The outer balls sit horizontalMargin to either side of the centre. One Paint is shared
        // by all three circles, and its colour is switched before each one is drawn.
        canvas.drawCircle(mCenterX - horizontalMargin, mCenterY, mOneBall.getRadius(), mPaint);

        mPaint.setColor(mTwoBall.getColor());
        canvas.drawCircle(mCenterX, mCenterY, mTwoBall.getRadius(), mPaint);

        mPaint.setColor(mThreeBall.getColor());
        canvas.drawCircle(mCenterX + horizontalMargin, mCenterY, mThreeBall.getRadius(), mPaint);
    }

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,5787,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        super.onAttachedToWindow();
        //　开启动画
        startAnimator();
    }

    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,5788,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        super.onDetachedFromWindow();
        stopAnimator();
    }

    /**
     * 可视状态变化时开启或停止动画
     *
     * @param changedView 可视状态发生变化的视图
     * @param visibility  VISIBLE、INVISIBLE 或 GONE
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if(PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect,false,5789,new Class[]{View.class, int.class},Void.TYPE).isSupported){
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Hiding with INVISIBLE or GONE stops the loop. Any other value attempts a restart, and
        // startAnimator then checks the view's own visibility.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopAnimator();
        } else {
            startAnimator();
        }
    }

    /**
     * 主动设置可视状态，并相应开启或停止动画
     *
     * @param visibility VISIBLE、INVISIBLE 或 GONE
     */
    @Override
    public void setVisibility(int visibility) {
        if(PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect,false,5790,new Class[]{int.class},Void.TYPE).isSupported){
            return;
        }
        // Setting the visibility the view already has returns without touching the animation.
        if (this.getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopAnimator();
        } else {
            startAnimator();
        }
    }

    public void startAnimator() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,5791,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // The set starts only on a visible view whose set is not already running, so repeated
        // calls from attach and visibility changes don't restart a running loop.
        if (getVisibility() == View.VISIBLE && !animatorSet.isRunning() && animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopAnimator() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,5792,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        if (animatorSet != null) {
            // Ending the set stops the infinite loop, so no further update callbacks arrive to
            // trigger redraws.
            animatorSet.end();
        }
    }

    /**
     * 球体类
     */
    public class Ball {

        @Keep
        private float radius;
        @Keep
        private int color;
        private float progress;

        @Keep
        public float getRadius() {
            return radius;
        }

        @Keep
        public void setRadius(float radius) {
            this.radius = radius;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(float canvasHeight) {
        this.canvasHeight = canvasHeight;
    }
}
