/*
 * Builds one animator that slides a view in from the right, moving translationX from the root
 * view's width to 0.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideFromRightAnimatorFactory implements AnimatorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Animator[] createAnimators(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 666, new Class[]{View.class}, Animator[].class);
        if (patchProxyResult.isSupported) {
            return (Animator[]) patchProxyResult.result;
        }
        // For a root view 1080 pixels wide this runs from 1080 to 0; the width is read at call
        // time, so a root not yet laid out gives 0 and no movement.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) view.getRootView().getWidth(), 0.0f})};
    }
}
