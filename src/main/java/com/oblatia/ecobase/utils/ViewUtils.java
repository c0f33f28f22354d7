/*
 * Static helpers for Android views. They switch visibility, give a view an oval elevation shadow
 * with a stroked-drawable fallback on older platforms, animate a view's height open or closed,
 * throttle repeated clicks through a view tag, and pick between the platform LayoutInflater and
 * the skin framework's inflater. The skinned setters and getLayoutInflater share one switch:
 * AppPackageChecker.isSkinlessApp(), which the setters combine with
 * ConnectionUtils.isSkinDisabled(), chooses plain platform calls; otherwise the work goes through
 * SkinManager or ViewFactory. initDrawables fills the two static drawables that
 * setRoundedElevation's pre-Lollipop branch reads, so it has to run first for that branch to draw
 * anything. Each method that has a body first calls Robust's PatchProxy and returns the proxy's
 * result instead when that result reports isSupported.
 */
package com.oblatia.ecobase.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;

public class ViewUtils {
    /**
     * Equals the 15 that setRoundedElevation substitutes for a non-positive elevation. That method
     * uses the literal 15.0f, so changing this field alone does not change the fallback.
     */
    public static final int DEFAULT_ELEVATION = 15;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written only by initDrawables and read only by setRoundedElevation's pre-Lollipop branch,
     * where it is used for the view with id rlDeformationAKeyTop. It stays null until
     * initDrawables runs with a non-null context.
     */
    public static Drawable animTopDrawable;
    /**
     * Fallback background for every other view in that branch. The rlDeformationAKeyTop view also
     * gets it when animTopDrawable is null.
     */
    public static Drawable keyTopDrawable;

    /**
     * A null context is a no-op and keeps both drawables from any earlier call. A second call
     * replaces both.
     */
    public static void initDrawables(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 9124, new Class[]{Context.class}, Void.TYPE).isSupported && context != null) {
            keyTopDrawable = context.getResources().getDrawable(R.drawable.eco_key_top_with_stroke);
            animTopDrawable = context.getResources().getDrawable(R.drawable.eco_anim_top_with_stroke);
        }
    }

    /**
     * setVisibility runs only when the state actually changes. Hiding uses INVISIBLE, so the view
     * keeps its space in the layout. A null view throws.
     */
    public static void setInvisibleOrVisible(View view, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{view, new Byte(visible ? (byte) 1 : 0)}, null, patchRedirect, true, 9125, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same as setInvisibleOrVisible, but it hides with GONE, which takes the view out of layout.
     */
    public static void setVisibleOrGone(View view, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{view, new Byte(visible ? (byte) 1 : 0)}, null, patchRedirect, true, 9126, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On API 21+ the outline is an oval fitted to the view's bounds, so a square view casts a
     * circular shadow. An elevation of 0 or less falls back to 15, and a null view is ignored.
     */
    public static void setRoundedElevation(View view, float elevation) {
        if (!PatchProxy.proxy(new Object[]{view, new Float(elevation)}, null, patchRedirect, true, 9127, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (elevation <= 0.0f) {
                    elevation = 15.0f;
                }
                view.setOutlineProvider(new ViewOutlineProvider() {
                    public static ChangeQuickRedirect patchRedirect;

                    public void getOutline(View view, Outline outline) {
                        if (!PatchProxy.proxy(new Object[]{view, outline}, this, patchRedirect, false, 9143, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                            // Width and height are read each time the outline is requested, not
                            // when the provider is set, so the oval uses the view's size at that
                            // moment.
                            outline.setOval(0, 0, view.getWidth(), view.getHeight());
                        }
                    }
                });
                view.setElevation(elevation);
            } else if (view == null) {
            } else {
                // Pre-Lollipop fallback: a stroked background stands in for the shadow.
                if (view.getId() == R.id.rlDeformationAKeyTop && animTopDrawable != null) {
                    // If the needed drawable is null the code falls through to keyTopDrawable. If
                    // that is null too, the background stays unchanged. The same static Drawable
                    // instance is set on every view that reaches this branch.
                    view.setBackgroundDrawable(animTopDrawable);
                } else if (keyTopDrawable != null) {
                    view.setBackgroundDrawable(keyTopDrawable);
                }
            }
        }
    }

    /**
     * Each view goes through setVisibleOrGone, so false means GONE, not INVISIBLE. No arguments is
     * a no-op; a null array or a null element throws.
     */
    public static void setViewsVisible(boolean visible, View... views) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0), views}, null, patchRedirect, true, 9128, new Class[]{Boolean.TYPE, View[].class}, Void.TYPE).isSupported) {
            for (View view : views) {
                setVisibleOrGone(view, visible);
            }
        }
    }

    public static void toggleVisibility(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 9129, new Class[]{View.class}, Void.TYPE).isSupported) {
            // INVISIBLE counts as not visible and becomes VISIBLE, VISIBLE always becomes GONE,
            // and GONE becomes VISIBLE.
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only the group itself becomes GONE; its children keep their own visibility values.
     */
    public static void hideGroup(ViewGroup viewGroup) {
        if (!PatchProxy.proxy(new Object[]{viewGroup}, null, patchRedirect, true, 9130, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            setVisibleOrGone(viewGroup, false);
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9131, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // Reads the metrics from the context that ApplicationHolder.getContext() returns, not from
        // any activity passed in by the caller.
        return ApplicationHolder.getContext().getResources().getDisplayMetrics();
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 9132, new Class[]{Context.class}, LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        } else if (AppPackageChecker.isSkinlessApp()) {
            return selectInflater(context, false);
        } else {
            return selectInflater(context, true);
        }
    }

    /**
     * duration is in ms and targetHeight the target height in px. The height always animates from 0,
     * whatever the view's current size, and the view becomes VISIBLE when the animation starts.
     * The view must already have layout params.
     */
    public static void expandHeight(@NonNull final View view, int duration, int targetHeight) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(duration), new Integer(targetHeight)}, null, patchRedirect, true, 9133, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{0, targetHeight});
            // AccelerateInterpolator starts slowly and speeds up. With duration 300 and
            // targetHeight 200, at 150 ms the height is 0.5² × 200 = 50 px.
            heightAnimator.setInterpolator(new AccelerateInterpolator());
            heightAnimator.setDuration((long) duration);
            heightAnimator.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                    if (!PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 9144, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        // A GONE or INVISIBLE view is made visible when the animation starts,
                        // while the updates begin at height 0, so it grows into view.
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, patchRedirect, false, 9145, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        // Each frame writes the height into the existing layout params and
                        // requests a relayout; the last frame leaves it at targetHeight.
                        view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                        view.requestLayout();
                    }
                }
            });
            heightAnimator.start();
        }
    }

    /**
     * Animates from the current laid-out height down to targetHeight, then sets GONE. If the view is shorter
     * than targetHeight, or not yet laid out (height 0) while targetHeight > 0, nothing happens and visibility is
     * unchanged. Afterwards the layout params keep height targetHeight, so a later VISIBLE shows the view at
     * that height.
     */
    public static void collapseHeight(final View view, int duration, int targetHeight) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(duration), new Integer(targetHeight)}, null, patchRedirect, true, 9134, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // getHeight() is the last laid-out height, which is 0 before the first layout pass.
            int height = view.getHeight();
            // Equal heights still run, hold that value for the whole duration and then set GONE.
            // With height 120 and targetHeight 0, the height goes from 120 down to 0, and then the
            // view becomes GONE.
            if (height >= targetHeight) {
                ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{height, targetHeight});
                // DecelerateInterpolator moves quickly at first and slows as it nears
                // targetHeight.
                heightAnimator.setInterpolator(new DecelerateInterpolator());
                heightAnimator.setDuration((long) duration);
                heightAnimator.addListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        if (!PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 9146, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            // ValueAnimator also calls onAnimationEnd after a cancel, so a
                            // cancelled collapse still sets GONE and keeps the height from the
                            // last update.
                            view.setVisibility(View.GONE);
                        }
                    }
                });
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, patchRedirect, false, 9147, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            // Writes into the existing layout params. A view without layout params
                            // throws on the first update.
                            view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                            view.requestLayout();
                        }
                    }
                });
                heightAnimator.start();
            }
        }
    }

    /**
     * true returns getSkinInflater(context) and false returns getSystemInflater(context). No other
     * check is made.
     */
    public static LayoutInflater selectInflater(Context context, boolean useSkin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(useSkin ? (byte) 1 : 0)}, null, patchRedirect, true, 9135, new Class[]{Context.class, Boolean.TYPE}, LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        } else if (useSkin) {
            return getSkinInflater(context);
        } else {
            return getSystemInflater(context);
        }
    }

    public static LayoutInflater getSystemInflater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 9136, new Class[]{Context.class}, LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        }
        return LayoutInflater.from(context);
    }

    public static LayoutInflater getSkinInflater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 9137, new Class[]{Context.class}, LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        }
        // The inflater comes from the ViewFactory for this context, not from LayoutInflater.from.
        return ViewFactory.from(context).getLayoutInflater();
    }

    public static boolean isClickTooFast(View view, int tagKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(tagKey)}, null, patchRedirect, true, 9138, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses a 3000 ms window, so a click is accepted again only more than 3000 ms after the
        // last accepted one.
        return isClickTooFastWithin(view, tagKey, 3000);
    }

    // The last accepted click time is kept in the view's tag under the given key.
    public static boolean isClickTooFastWithin(View view, int tagKey, long windowMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(tagKey), new Long(windowMs)}, null, patchRedirect, true, 9139, new Class[]{View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // tagKey is a view tag key, so it must be a resource id, and any value stored under it
        // must be a Long.
        Object tag = view.getTag(tagKey);
        // A missing tag counts as time 0, so the first click is always accepted. Only accepted
        // clicks update the tag, so the window runs from the last accepted click. With windowMs = 3000,
        // clicks at 0 s, 2 s and 3.5 s return false, true, false. abs() means a clock set back by
        // more than windowMs also lets the click through.
        if (Math.abs(currentTimeMillis - (tag != null ? ((Long) tag).longValue() : 0)) > windowMs) {
            // Stores a Long so that the cast above succeeds on the next call.
            view.setTag(tagKey, Long.valueOf(currentTimeMillis));
            // false means the click is accepted. true means it came within windowMs of the last
            // accepted click, and the tag is left unchanged.
            return false;
        }
        return true;
    }

    public static void setBackgroundResourceSkinned(View view, int resId) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(resId)}, null, patchRedirect, true, 9140, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && view != null) {
            // The plain platform call is used when the app is skinless or
            // ConnectionUtils.isSkinDisabled() returns true; otherwise SkinManager applies resId.
            // A null view does nothing.
            if (AppPackageChecker.isSkinlessApp() || ConnectionUtils.isSkinDisabled()) {
                view.setBackgroundResource(resId);
            } else {
                SkinManager.getInstance().setBackground(view, resId);
            }
        }
    }

    /**
     * Same switch as setBackgroundResourceSkinned. colorResId is a color resource id, and the context is
     * used to resolve it only on the plain path.
     */
    public static void setTextColorSkinned(Context context, TextView textView, int colorResId) {
        if (!PatchProxy.proxy(new Object[]{context, textView, new Integer(colorResId)}, null, patchRedirect, true, 9141, new Class[]{Context.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported && context != null && textView != null) {
            if (AppPackageChecker.isSkinlessApp() || ConnectionUtils.isSkinDisabled()) {
                // On this path the color is resolved once from the context's resources, and the
                // TextView gets a fixed int.
                textView.setTextColor(context.getResources().getColor(colorResId));
            } else {
                SkinManager.getInstance().setTextColor(textView, colorResId);
            }
        }
    }

    public static void setImageResourceSkinned(ImageView imageView, int resId) {
        if (!PatchProxy.proxy(new Object[]{imageView, new Integer(resId)}, null, patchRedirect, true, 9142, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported && imageView != null) {
            // Same switch as setBackgroundResourceSkinned. A null imageView does nothing.
            if (AppPackageChecker.isSkinlessApp() || ConnectionUtils.isSkinDisabled()) {
                imageView.setImageResource(resId);
            } else {
                SkinManager.getInstance().setImageResource(imageView, resId);
            }
        }
    }
}
