package com.oblatia.sdk.common.image;

/**
 * Rewrites image urls before loading (e.g. to a resized variant).
 */
public interface ImageUrlReplacer {
    String replaceUrl(String url, ImageOptions options);
}
