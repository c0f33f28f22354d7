// Stand-in for the round-drawable hook of the Fresco fork the app was built with; the served Fresco 1.13 has no
// such hook in WrappingUtils, so the interceptor is kept here and served Fresco never asks it.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.RoundedBitmapDrawable;

public final class RoundDrawableHooks {
    private static RoundDrawableInterceptor interceptor;

    private RoundDrawableHooks() {
    }

    public interface RoundDrawableInterceptor {
        RoundedBitmapDrawable intercept(Resources resources, Drawable drawable);
    }

    public static void setRoundDrawableInterceptor(RoundDrawableInterceptor value) {
        interceptor = value;
    }
}
