package com.oblatia.sdk.common.image.loader;

/**
 * The image loader contract (see ImageLoader2 of this package).
 */
public abstract class AbstractImageLoader extends ImageLoader2 {

    /**
     * Load callback (the one of ImageLoader2).
     */
    public interface ImageLoadCallback extends ImageLoader2.ImageLoadCallback {
    }
}
