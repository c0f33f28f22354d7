package com.oblatia.app.common.support;

import android.content.Context;

/**
 * The user's image settings: thumbnails only, and the picture quality (percent).
 */
public interface ImageSettings {
    boolean isThumbMode(Context context);

    int getPictureQuality(Context context);
}
