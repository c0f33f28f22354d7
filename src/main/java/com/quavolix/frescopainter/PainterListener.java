package com.quavolix.frescopainter;

import android.graphics.Bitmap;

/**
 * Result of a bitmap fetch. Called on the main thread; the bitmap is a copy the receiver owns.
 */
public interface PainterListener {

    void onSuccess(String uri, Bitmap bitmap);

    void onFailure(String uri, Throwable throwable);

    /**
     * @param progress loaded part, 0..total
     * @param total    100
     */
    void onProgress(String uri, int progress, int total);
}
