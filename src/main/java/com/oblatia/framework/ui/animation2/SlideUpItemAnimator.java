/*
 * Slides RecyclerView items vertically by their own height: an added item is first placed one
 * item-height below its slot and then animated up to its resting position, and a removed item is
 * animated downward by its height. The base animator calls preAnimateAddImpl before animateAddImpl
 * and supplies the durations, the interpolator field and the end listeners; this class sets only
 * the default durations and the translations.
 */
package com.oblatia.framework.ui.animation2;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideUpItemAnimator extends RecyclerViewItemAnimator {
    /**
     * Robust patch hook: each method first asks PatchProxy and returns early when an installed
     * patch reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SlideUpItemAnimator() {
        setDefaultDurations();
    }

    public SlideUpItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
        setDefaultDurations();
    }

    private void setDefaultDurations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A move duration of 0 makes repositioned items jump rather than animate, and adds run for
        // 300 ms. The remove duration is not set here, so getRemoveDuration returns whatever the
        // base holds.
        setMoveDuration(0);
        setAddDuration(300);
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 14287, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.animate(viewHolder.itemView).translationY(viewHolder.itemView.getHeight()).setDuration(getRemoveDuration()).setInterpolator(this.interpolator).setListener(new RemoveAnimationListener(viewHolder)).start();
    }

    @Override
    public void preAnimateAddImpl(final RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 14288, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a 120 px tall item starts at translationY 120, and animateAddImpl brings it to
        // 0. The height is read at call time, so an unmeasured view (height 0) does not slide at
        // all.
        ViewCompat.setTranslationY(viewHolder.itemView, viewHolder.itemView.getHeight());
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 14289, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.animate(viewHolder.itemView).translationY(0).setDuration(getAddDuration()).setInterpolator(this.interpolator).setListener(new AddAnimationListener(viewHolder)).start();
    }
}
