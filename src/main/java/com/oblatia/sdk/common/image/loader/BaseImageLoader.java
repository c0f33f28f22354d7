package com.oblatia.sdk.common.image.loader;

/**
 * The image loader contract (see ImageLoader2 of this package); its ImageLoadCallback is the one
 * of ImageLoader2.
 */
public abstract class BaseImageLoader extends AbstractImageLoader {
}
