package com.library.util.glide.target;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Shows a loaded drawable (bitmap or animated) in an ImageView; placeholder and error drawables
 * of the request are shown the same way.
 */
public class ImageViewTarget extends DrawableImageViewTarget {

    public ImageViewTarget(ImageView view) {
        super(view);
    }
}
