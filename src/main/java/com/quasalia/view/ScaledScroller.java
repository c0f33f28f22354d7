/*
 * A Scroller whose startScroll durations are multiplied by a settable factor. The default of 1.0
 * keeps them unchanged, and no other Scroller method is altered. The body is skipped when
 * PatchProxy reports the call as supported.
 */
package com.quasalia.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScaledScroller extends Scroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double scaleFactor = 1.0D;

    public ScaledScroller(Context context) {
        super(context);
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (!PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 5615, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The product is truncated toward zero: a 250 ms scroll becomes 625 ms at factor 2.5
            // and 75 ms at 0.3.
            super.startScroll(startX, startY, dx, dy, (int) ((double) duration * this.scaleFactor));
        }
    }
}
