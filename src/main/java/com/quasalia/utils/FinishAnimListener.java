/*
 * Drives a BottomTipNewUtil host through the stages of an animation. Start hides the host's wait
 * progress. End clears the container's animation and then takes one of three paths. With
 * finishOnClose set, it finishes the Activity after 1500 ms. For an expanded tip, it stores an
 * AnimEndRunnable on the host and either notifies h5Listener, when useExternalClose is set, or
 * posts the runnable after 1500 ms. Otherwise it only sets popupShown.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nineoldandroids.animation.Animator;

public class FinishAnimListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BottomTipNewUtil host;
    FinishAnimListener(BottomTipNewUtil host) { this.host = host; }
    @Override
    public void onAnimationStart(Animator _animator) {
        if(PatchProxy.proxy(new Object[]{_animator}, this, changeQuickRedirect, false, 4457, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        host.hideWaitProgress();
    }

    @Override
    public void onAnimationEnd(Animator _animator) {
        if (PatchProxy.proxy(new Object[]{_animator}, this, changeQuickRedirect, false, 4458, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        host.singleItemContainerA.clearAnimation();
        if (host.finishOnClose) {
            host.dialogContentLayout.postDelayed(this::finishActivity, 1500);
        } else if (host.expanded) {
            host.hideRunnableHolder = new AnimEndRunnable(this);
            if (host.useExternalClose) {
                if (host.h5Listener != null) {
                    host.h5Listener.onSuccess();
                }
            } else {
                host.dialogContentLayout.postDelayed(host.hideRunnableHolder, 1500);
            }
        } else {
            host.popupShown = true;
        }
    }
    /**
     * host.context must be an Activity, or the cast below throws ClassCastException.
     */
    final void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        host.popupShown = true;
        ((Activity) host.context).finish();
    }

    @Override
    public void onAnimationCancel(Animator _animator) {}

    @Override
    public void onAnimationRepeat(Animator _animator) {}

}
