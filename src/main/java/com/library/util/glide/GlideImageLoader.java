package com.library.util.glide;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader2 under the name the banner adapters use.
 */
public class GlideImageLoader extends ImageLoader2 {

    /**
     * Loads url with the placeholder shown while loading and on failure.
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        loadPlaceholder(context, url, imageView, placeholderResId);
    }
}
