package com.oblatia.sdk.common.image;

/**
 * Turns the url of an image into the one that is loaded (and used as cache key).
 */
public interface KeyResolver {
    String resolve(String url, ImageOptions options);
}
