package com.quavolix.frescopainter;

import android.graphics.Bitmap;

/**
 * Result of {@link FrescoPainter#displayRequest}. Called on the main thread.
 */
public interface PainterCallback {

    void onSuccess(FrescoRequest request, Bitmap bitmap);

    void onFailure(FrescoRequest request, Throwable throwable);
}
