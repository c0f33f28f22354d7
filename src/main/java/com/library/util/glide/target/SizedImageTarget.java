package com.library.util.glide.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * An ImageViewTarget that asks Glide for an image no larger than maxSize on either side, so a big
 * source is decoded down before it is shown.
 */
public class SizedImageTarget extends ImageViewTarget {
    private final int maxSize;

    public SizedImageTarget(ImageView view, Context context, int maxSize) {
        super(view);
        this.maxSize = maxSize;
    }

    @Override
    public void getSize(@NonNull final SizeReadyCallback cb) {
        super.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                cb.onSizeReady(limit(width), limit(height));
            }
        });
    }

    private int limit(int size) {
        return maxSize > 0 && (size <= 0 || size > maxSize) ? maxSize : size;
    }
}
