/*
 * Builds two animators that grow a view's scaleX and scaleY from startScale to 1. Both use the
 * same start, so the view keeps its aspect ratio while enlarging, from half size by default.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScaleAnimatorFactory implements AnimatorFactory {
    private static final float DEFAULT_START_SCALE = 0.5f;

    private final float startScale;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScaleAnimatorFactory() {
        this(DEFAULT_START_SCALE);
    }

    public ScaleAnimatorFactory(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 663, new Class[]{View.class}, Animator[].class);
        if (patchProxyResult.isSupported) {
            return (Animator[]) patchProxyResult.result;
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{this.startScale, 1.0f});
        // Each axis gets its own animator, so they stay in step only when the caller starts them
        // together. The ObjectAnimator array is returned as Animator[] through Java array
        // covariance.
        return new ObjectAnimator[]{animatorX, ObjectAnimator.ofFloat(view, "scaleY", new float[]{this.startScale, 1.0f})};
    }
}
