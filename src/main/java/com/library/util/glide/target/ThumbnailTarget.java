package com.library.util.glide.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a preview bitmap of at most maxSize pixels a side and shows it in the view, with the
 * placeholder while it loads and when it fails.
 */
public class ThumbnailTarget extends SimpleTarget<Bitmap> {
    private final ImageView imageView;
    private final int placeholderResId;

    public ThumbnailTarget(Context context, ImageView imageView, String url, int placeholderResId, int maxSize) {
        super(maxSize > 0 ? maxSize : Target.SIZE_ORIGINAL, maxSize > 0 ? maxSize : Target.SIZE_ORIGINAL);
        this.imageView = imageView;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        showPlaceholder();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        showPlaceholder();
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        imageView.setImageDrawable(null);
        showPlaceholder();
    }

    private void showPlaceholder() {
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
    }
}
