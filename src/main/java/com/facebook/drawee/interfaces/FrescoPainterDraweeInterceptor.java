package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Lets the app replace the drawables a drawee hierarchy is built with (e.g. skinned ones). Each
 * method gets the resource id the request names and returns the drawable to use instead, or null
 * to keep the resource.
 */
public interface FrescoPainterDraweeInterceptor {

    Drawable onSetPlaceholderImage(int resId);

    Drawable onSetRetryImage(int resId);

    Drawable onSetFailureImage(int resId);

    Drawable onSetProgressBarImage(int resId);

    Drawable onSetBackground(int resId);
}
