/*
 * Draws a fixed-size progress image whose fill rises from the bottom as progress grows, with a
 * title and subtitle over it, and a separate full image once it is marked complete. init decodes
 * four drawables, prepares two paints and lays out the text, and setTitle and setSubTitle rely on
 * those bitmaps and paints. setProgress animates animatedProgress toward the target over
 * ANIMATION_DURATION ms and redraws on each frame. onDraw turns animatedProgress into a clip
 * height for the grey overlay. markComplete waits for a running animation to end before switching
 * to the full image.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils2;
import com.nineoldandroids.animation.ValueAnimator;

public class SolidProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 进度条动画时间
     */
    public final static long ANIMATION_DURATION = 300;
    /**
     * Inset in pixels at the top and bottom of the bitmap, which onDraw leaves out of the fill
     * height.
     */
    private int padding = 14;
    private Bitmap greyBitmap, orangeBitmap, addBitmap, fullBitmap;
    private Paint paint;
    private Paint subTitlePaint;
    /**
     * The progress value that counts as a full bar; onDraw divides by it.
     */
    private int maxProgress = 100;
    /**
     * animatedProgress is the value onDraw shows and moves frame by frame; targetProgress is the
     * last value passed to setProgress.
     */
    private int animatedProgress = 0, targetProgress = 0;
    /**
     * Text origins worked out by setTitle and setSubTitle from addBitmap's size and the measured
     * text bounds.
     */
    private int titleX, titleY, subTitleX, subTitleY;
    /**
     * Extra pixels added between the title and subtitle baselines.
     */
    private int subTitleSpacing = 10;
    /**
     * When true, onDraw shows fullBitmap alone.
     */
    private Boolean complete = false;
    private ValueAnimator animator;
    private Rect titleBounds, subTitleBounds;
    private String greyColor = "#EAEAEA";
    private String orangeColor = "#FFBB5C";
    private String title = "干什么";
    private String subTitle = "+20";
    private float titleTextSize = 30.0F;
    private float subTitleTextSize = 30.0F;

    public SolidProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolidProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SolidProgressBar(Context context) {
        super(context);
        init(context);
    }

    public void setTitleTextSize(float size) {
        // When changeQuickRedirect is null the proxy is not consulted and the body runs. titleX
        // and titleY keep the layout from the last setTitle call, so call setTitle again to
        // re-center text of the new size.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 16243, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            titleTextSize = size;
            if (paint != null) {
                paint.setTextSize(titleTextSize);
            }
            invalidate();
        }
    }

    public void setSubTitleTextSize(float size) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 16244, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            subTitleTextSize = size;
            // Changes only the paint used for text over the unfilled area; the subtitle layout is
            // measured with paint, not with this one.
            if (subTitlePaint != null) {
                subTitlePaint.setTextSize(subTitleTextSize);
            }
            invalidate();
        }
    }

    private void init(Context context) {
        // The addBitmap null check lets the body run once per instance. The text sizes below,
        // converted from 16 sp, replace the field defaults of 30.
        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16245, new Class[]{Context.class}, Void.TYPE).isSupported) && addBitmap == null) {
            titleTextSize = DeviceUtils2.spToPx(context, 16.0f);
            subTitleTextSize = DeviceUtils2.spToPx(context, 16.0f);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(titleTextSize);
            // paint draws grey text over the orange fill and subTitlePaint draws orange text over
            // the grey overlay, so the text contrasts with whatever lies under it.
            paint.setColor(Color.parseColor(greyColor));
            subTitlePaint = new Paint();
            subTitlePaint.setAntiAlias(true);
            subTitlePaint.setTextSize(subTitleTextSize);
            subTitlePaint.setColor(Color.parseColor(orangeColor));
            greyBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.apk_record_greybg);
            orangeBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.apk_record_orangebg);
            addBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.apk_record_addbg);
            fullBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.apk_record_fullbg);
            titleBounds = new Rect();
            subTitleBounds = new Rect();
            // Has to come after the bitmaps are decoded, since the layout reads addBitmap's size.
            // setTitle runs while subTitleBounds is still empty, so titleY at this point adds a
            // subtitle height of 0.
            setTitle(title);
            setSubTitle(subTitle);
        }
    }

    /**
     * Set the current progress
     */
    public void setProgress(int newProgress) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Integer(newProgress)}, this, changeQuickRedirect, false, 16246, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            targetProgress = newProgress;
            // Starts from the value currently shown, so a call made mid-animation carries on from
            // where the bar is instead of jumping.
            animator = ValueAnimator.ofInt(new int[]{animatedProgress, targetProgress});
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16255, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        animatedProgress = (Integer) animation
                                .getAnimatedValue();
                        invalidate();
                        // Detaches itself once the final value arrives; newProgress is the value
                        // captured for this call.
                        if (animatedProgress == newProgress) {
                            animator.removeUpdateListener(this);
                        }
                    }
                }
            });
            animator.setDuration(ANIMATION_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Is the progress bar currently animating
     */
    public boolean isAnimating() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16247, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return animator != null && animator.isRunning();
    }

    /**
     * Clear the complete image
     */
    public void clearComplete() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16248, new Class[0], Void.TYPE).isSupported) {
            complete = false;
            invalidate();
        }
    }

    /**
     * Show the complete image
     */
    public void markComplete() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16249, new Class[0], Void.TYPE).isSupported) {
            if (isAnimating()) {
                // Waits only for the remaining play time: a 300 ms duration with 120 ms already
                // played posts after 180 ms.
                long duration = animator.getDuration() - animator.getCurrentPlayTime();

                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16256, new Class[0], Void.TYPE).isSupported) {
                            complete = true;
                            invalidate();
                        }
                    }
                }, duration);

            } else {
                complete = true;
                invalidate();
            }
        }
    }

    public int getProgress() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16250, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // While animating, reports where the bar is heading rather than the value currently drawn.
        if (isAnimating()) {
            return targetProgress;
        } else {
            return animatedProgress;
        }
    }

    /**
     * Set the title text
     */
    public void setTitle(String title) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 16251, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.title = title;
            // Bounds come from paint's current text size, so set the text size before the title
            // for correct centering.
            paint.getTextBounds(this.title, 0, this.title.length(), titleBounds);
            // Centers the text on addBitmap: a 200 px wide bitmap and an 80 px wide title give a
            // titleX of 60.
            titleX = (addBitmap.getWidth() - titleBounds.width()) / 2;
            // Centers the title vertically, then moves it down by one subtitle height.
            titleY = (addBitmap.getHeight() - titleBounds.height()) / 2 + subTitleBounds.height();
            invalidate();
        }
    }

    /**
     * Set the subTitle text
     */
    public void setSubTitle(String subTitle) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 16252, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.subTitle = subTitle;
            // Measures the subtitle with paint, the title paint, so its bounds follow
            // titleTextSize.
            paint.getTextBounds(this.subTitle, 0, this.subTitle.length(), subTitleBounds);
            subTitleX = (addBitmap.getWidth() - subTitleBounds.width()) / 2;
            // Puts the subtitle below the title: when titleY was computed from the same subtitle
            // height, subTitleY minus titleY equals subTitleBounds.height() plus subTitleSpacing.
            subTitleY = (addBitmap.getHeight() - titleBounds.height()) / 2 + subTitleBounds.height() * 2 + subTitleSpacing;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16253, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if (complete) {
                // The complete state replaces the whole drawing, both texts included.
                canvas.drawBitmap(fullBitmap, 0, 0, paint);
            } else {
                // Lower layer: the add and orange bitmaps with grey text, visible wherever the
                // grey overlay below is clipped away.
                canvas.drawBitmap(addBitmap, 0, 0, paint);
                canvas.drawBitmap(orangeBitmap, 0, 0, paint);
                canvas.drawText(title, titleX, titleY, paint);
                canvas.drawText(subTitle, subTitleX, subTitleY, paint);
                // Unfilled height in pixels over the padded area; the tiny epsilon keeps the
                // division finite when maxProgress is 0. With a 200 px bitmap, padding 14 and
                // progress 25 of 100, this is 172 * 0.75 = 129.
                int newHeight = (int) (((float) (addBitmap.getHeight() - 2 * padding)) * (1.0f - animatedProgress / (1e-6f + (float) maxProgress)));
                // In that example the clip runs from the top to 129 + 14 = 143 px, so the grey
                // overlay and orange text cover only the unfilled top and the orange fill shows
                // below. At progress 100 the clip ends at the padding height.
                canvas.clipRect(0, 0, addBitmap.getWidth(), newHeight + padding);
                canvas.drawBitmap(greyBitmap, 0, 0, paint);
                canvas.drawText(title, titleX, titleY, subTitlePaint);
                canvas.drawText(subTitle, subTitleX, subTitleY, subTitlePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 16254, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Ignores the parent's specs and sizes the view exactly to addBitmap, so the layout
            // width and height have no effect.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(addBitmap.getWidth(),
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(addBitmap.getHeight(),
                            MeasureSpec.EXACTLY));
        }
    }
}
