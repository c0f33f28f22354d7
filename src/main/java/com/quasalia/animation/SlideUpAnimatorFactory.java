/*
 * Builds one animator that slides a view up into place, moving translationY from its own measured
 * height to 0.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideUpAnimatorFactory implements AnimatorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Animator[] createAnimators(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 664, new Class[]{View.class}, Animator[].class);
        if (patchProxyResult.isSupported) {
            return (Animator[]) patchProxyResult.result;
        }
        // Uses the view's own measured height, so the view starts one height below its final
        // position; an unmeasured view gives 0 and no movement.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) view.getMeasuredHeight(), 0.0f})};
    }
}
