package com.oblatia.framework.ui.photo;

/**
 * Checks on picture urls.
 */
public final class PhotoUrlUtils {
    private PhotoUrlUtils() {
    }

    /** Whether the url names an animated picture (gif / webp animation), see PhotoUrlChecker. */
    public static boolean isGif(String url) {
        return PhotoUrlChecker.isAnimatedImage(url);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
