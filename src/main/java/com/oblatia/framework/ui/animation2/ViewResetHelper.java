/*
 * Returns a view to its untransformed state: full opacity, unit scale, no translation or rotation,
 * and a pivot at the centre of its measured size. It also sets the interpolator and start delay on
 * the view's ViewCompat animator so a later animation does not inherit earlier settings.
 */
package com.oblatia.framework.ui.animation2;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewResetHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void resetView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14290, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // Integer division: a measured height of 101 puts the pivot at 50, and a view that has not
        // been measured gets a pivot of 0.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}
