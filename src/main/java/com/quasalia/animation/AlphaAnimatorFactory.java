/*
 * Builds a one-element animator array that fades a view from startAlpha up to full opacity, so the
 * default start of 0 fades it in from invisible. The animator is only created here; no duration is
 * set and it is not started.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AlphaAnimatorFactory implements AnimatorFactory {
    private static final float DEFAULT_START_ALPHA = 0f;

    private final float startAlpha;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AlphaAnimatorFactory() {
        this(DEFAULT_START_ALPHA);
    }

    public AlphaAnimatorFactory(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 662, new Class[]{View.class}, Animator[].class);
        if (patchProxyResult.isSupported) {
            return (Animator[]) patchProxyResult.result;
        }
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", this.startAlpha, 1.0f)};
    }
}
