/*
 * Makes a view visible and starts a property animation on it: a shrink-then-grow bounce, a scale
 * in or out, a horizontal slide, a move along a quadratic curve, or a two-axis move whose x and y
 * run at different rates. When the view is null or the duration is not positive, each method does
 * nothing and, where it returns an animator, returns null; otherwise the returned animator is
 * already running. Positions are written as translation offsets from the view's laid-out place,
 * computed as end minus start, so only that difference matters. Every method and built-in update
 * listener first lets PatchProxy.proxy supply a result and returns early when isSupported is true.
 */
package com.oblatia.ecobase.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

/**
 * 视图动画封装，提供几种不同的动画协助显示模块
 */
public class ViewAnimations {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Log tag for the per-frame messages written by the default update listeners.
     */
    public static final String TAG = ViewAnimations.class.getSimpleName();

    public static final String TRANSLATION_X_PROPERTY = "translationX";

    /**
     * 播放弹动动画
     *
     * @param target   目标视图
     * @param duration 动画显示的总时长
     * @param listener 动画监听
     */
    public static void playBounce(final View target, int duration, Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(duration), listener}, null, patchRedirect, true, 8877, new Class[]{View.class, int.class, Animator.AnimatorListener.class}, void.class).isSupported) {
            return;
        }
        // The set's duration applies to each child, so each half runs duration / 2 ms with integer
        // division: 301 gives two 150 ms halves, 300 ms in all, and 1 gives two 0 ms halves.
        if (target != null && duration > 0) {
            target.setVisibility(View.VISIBLE);
            // 先缩小再放大，各占总时长的一半
            PropertyValuesHolder scSmallerX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
            PropertyValuesHolder scSmallerY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);
            ObjectAnimator objectAnimatorSmaller = ObjectAnimator.ofPropertyValuesHolder(target, scSmallerX, scSmallerY);


            PropertyValuesHolder scBiggerX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f);
            PropertyValuesHolder scBiggerY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f);
            ObjectAnimator objectAnimatorBigger = ObjectAnimator.ofPropertyValuesHolder(target, scBiggerX, scBiggerY);


            AnimatorSet animatorSet = new AnimatorSet();
            // before makes the shrink to 0.9 run first and the grow back to 1 start only when it
            // ends.
            animatorSet.play(objectAnimatorSmaller).before(objectAnimatorBigger);
            animatorSet.setDuration(duration / 2);
            // Added to the set, the listener sees the start and end of the whole sequence, not of
            // each half.
            if (listener != null) {
                animatorSet.addListener(listener);
            }
            animatorSet.start();
        }
    }


    /**
     * 创建缩放动画
     *
     * @param target     目标视图
     * @param duration   动画显示的总时长
     * @param isExpanded 是否是逐步扩大的动画
     * @param listener   动画监听
     */
    public static Animator createScaleAnimator(final View target, int duration, boolean isExpanded, Animator.AnimatorListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Integer(duration), new Byte(isExpanded ? (byte) 1 : (byte) 0), listener}, null, patchRedirect, true, 8878, new Class[]{View.class, int.class, boolean.class, Animator.AnimatorListener.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        // The view is made visible in both directions; after a shrink it stays VISIBLE at scale 0
        // unless the listener changes that.
        if (target != null && duration > 0) {
            target.setVisibility(View.VISIBLE);
            ObjectAnimator scaleAnim;
            // true scales both axes from 0 up to full size, false from full size down to 0, around
            // the view's pivot.
            if (isExpanded) {
                PropertyValuesHolder scX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
                PropertyValuesHolder scY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
                scaleAnim = ObjectAnimator.ofPropertyValuesHolder(target, scX, scY);
            } else {
                PropertyValuesHolder scX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                PropertyValuesHolder scY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                scaleAnim = ObjectAnimator.ofPropertyValuesHolder(target, scX, scY);
            }
            // A linear interpolator makes the scale change at a constant rate, e.g. 0.5 at half
            // the duration when expanding.
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setDuration(duration);
            if (listener != null) {
                scaleAnim.addListener(listener);
            }
            scaleAnim.start();
            return scaleAnim;
        }
        return null;
    }

    /**
     * 从start到end沿x方向平移
     *
     * @param start      x方向上动画开始的坐标
     * @param end        x方向上动画结束的坐标
     * @param timeMillis 持续时间
     */
    public static Animator startTranslation(final View target, int start, int end, int timeMillis,
                                            Animator.AnimatorListener animatorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Integer(start), new Integer(end), new Integer(timeMillis), animatorListener}, null, patchRedirect, true, 8879, new Class[]{View.class, int.class, int.class, int.class, Animator.AnimatorListener.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        if (target != null && timeMillis > 0) {
            target.setVisibility(View.VISIBLE);
            // Animates an offset from 0 to end - start and writes it to translationX: start 100
            // and end 40 animate 0 to -60, moving the view 60 px left of its laid-out position;
            // start itself is never applied.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, end - start);
            animator.setDuration(timeMillis);
            animator.setRepeatCount(0);
            // AccelerateInterpolator starts slow and speeds up, so the view covers a quarter of
            // the distance in the first half of the time.
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8883, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                        return;
                    }
                    if (target != null) {
                        // ofFloat makes the animated value a Float, which the cast unboxes.
                        float v = (float) animation.getAnimatedValue();
                        target.setTranslationX(v);
                        com.oblatia.sdk.core.Logger.log(TAG, "startTranslation, updated value: x " + v);
                    }
                }
            });
            if (animatorListener != null) {
                animator.addListener(animatorListener);
            }
            animator.start();
            return animator;
        }
        return null;
    }

    /**
     * 沿二次贝塞尔曲线从起点移动到终点的动画；
     * callback不为空时由其处理位置，否则直接平移target
     */
    public static Animator startPathAnimator(int startX, int startY, int endX, int endY,
                                             int timeMillis, final View target,
                                             final PathPositionCallback callback,
                                             ValueAnimator.AnimatorUpdateListener updateListener,
                                             Animator.AnimatorListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(endX), new Integer(endY), new Integer(timeMillis), target, callback, updateListener, listener}, null, patchRedirect, true, 8880, new Class[]{int.class, int.class, int.class, int.class, int.class, View.class, PathPositionCallback.class, ValueAnimator.AnimatorUpdateListener.class, Animator.AnimatorListener.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        if (target != null && timeMillis > 0) {
            target.setVisibility(View.VISIBLE);
            // The path begins at its origin, so every point on it is an offset from the start
            // coordinates rather than an absolute position.
            Path path = new Path();
            // The control point lies halfway across in x and 300 px above the end point in y.
            // Example: start (0,500) and end (200,500) give control (100,-300) and end (200,0);
            // the curve peaks at y -150, so the view arcs up 150 px and lands level.
            int regulateY = endY - startY - 300;
            path.quadTo((endX - startX) / 2 - 0, regulateY, endX - startX, endY - startY);
            final PathMeasure pathMeasure = new PathMeasure(path, false);
            // The animated value is a distance along the curve, from 0 to its length, which
            // getPosTan turns into a point, so the motion follows arc length rather than the curve
            // parameter.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
            animator.setDuration(timeMillis);
            animator.setRepeatCount(0);
            // DecelerateInterpolator moves quickly at first and slows toward the end point.
            animator.setInterpolator(new DecelerateInterpolator());
            // One array is reused for every frame, so a callback that keeps it sees its values
            // overwritten on the next update.
            final float[] position = new float[2];
            // A supplied updateListener replaces the built-in one, so neither callback nor the
            // target's translation is applied and the caller must move the view itself.
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            } else {
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8884, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                            return;
                        }
                        float fraction = (float) animation.getAnimatedValue();
                        pathMeasure.getPosTan(fraction, position, null);
                        // callback takes priority: when given, the target is not moved here and
                        // the callback decides what to do with the point.
                        if (callback != null) {
                            callback.onPositionUpdate(animation, position);
                        } else if (target != null) {
                            target.setTranslationX(position[0]);
                            target.setTranslationY(position[1]);
                        }
                    }
                });
            }

            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
            return animator;
        }
        return null;
    }
    /**
     * Receives every frame's point on the curve as offsets from the start, x in position[0] and y
     * in position[1], only when no updateListener is passed.
     */
    public interface PathPositionCallback {
        void onPositionUpdate(ValueAnimator animation, float[] position);
    }

    /**
     * 创建抛物线状的属性动画：x方向加速、y方向匀速，两者同时执行
     */
    public static Animator startParabolicAnimator(int originX, int originY, int targetX, int targetY,
                                                  int duration, final View view, Animator.AnimatorListener endListener,
                                                  ValueAnimator.AnimatorUpdateListener xUpdateListener,
                                                  ValueAnimator.AnimatorUpdateListener yUpdateListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(originX), new Integer(originY), new Integer(targetX), new Integer(targetY), new Integer(duration), view, endListener, xUpdateListener, yUpdateListener}, null, patchRedirect, true, 8876, new Class[]{int.class, int.class, int.class, int.class, int.class, View.class, Animator.AnimatorListener.class, ValueAnimator.AnimatorUpdateListener.class, ValueAnimator.AnimatorUpdateListener.class}, Animator.class);
        if (result.isSupported) {
            return (Animator) result.result;
        }
        if (view != null && duration > 0) {
            view.setVisibility(View.VISIBLE);
            // x runs through an AccelerateInterpolator and y at a constant rate, which bends the
            // straight line into a curve: halfway through the time y has covered half its distance
            // but x only a quarter.
            ValueAnimator xAnimator = ValueAnimator.ofFloat(0f, targetX - originX);
            xAnimator.setDuration(duration);
            xAnimator.setRepeatCount(0);
            xAnimator.setInterpolator(new AccelerateInterpolator());

            // Each supplied update listener replaces the default for its axis only, so one axis
            // can be custom while the other still moves the view.
            if (xUpdateListener != null) {
                xAnimator.addUpdateListener(xUpdateListener);
            } else {
                xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8881, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                            return;
                        }
                        if (view != null) {
                            float x = (float) animation.getAnimatedValue();
                            view.setTranslationX(x);
                            Logger.log(TAG, "startParabolicAnimator, updated value: x " + x);
                        }
                    }
                });
            }

            ValueAnimator yAnimator = ValueAnimator.ofFloat(0f, targetY - originY);
            yAnimator.setDuration(duration);
            yAnimator.setRepeatCount(0);
            yAnimator.setInterpolator(new LinearInterpolator());
            if (yUpdateListener != null) {
                yAnimator.addUpdateListener(yUpdateListener);
            } else {
                yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8882, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                            return;
                        }
                        if (view != null) {
                            float y = (float) animation.getAnimatedValue();
                            view.setTranslationY(y);
                            Logger.log(TAG, "startParabolicAnimator, updated value: y " + y);
                        }
                    }
                });
            }
            // Both animators start together with the same duration, so they end together;
            // endListener, added to the set, fires once for the pair, and the set is what is
            // returned.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xAnimator, yAnimator);
            if (endListener != null) {
                animatorSet.addListener(endListener);
            }
            animatorSet.start();
            return animatorSet;
        }
        return null;
    }


}
