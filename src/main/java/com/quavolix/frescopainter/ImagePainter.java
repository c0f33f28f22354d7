package com.quavolix.frescopainter;

import android.content.Context;

import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.File;

/**
 * Interface for image loader.
 * All image loader impl must implement it. 
 */
public interface ImagePainter {

    /**
     * Display image from specified uri string.
     *
     * @param uri
     * @param listener
     * @param options
     */
    void displayUrl(final String uri,
                 final DisplayParams listener,
                 final PainterListener options);

    /**
     * 获取图片，只从网络获取图片，不绘制，在回调中获取图片
     *
     * @param uri
     * @param listener
     * @param options
     */
    void downloadUrl(final String uri,
                 final DisplayParams listener,
                 final PainterListener options);

    /**
     * 绘制本地资源图片
     * Display image from specified resource id.
     *
     * @param resId
     * @param listener
     * @param options
     */
    void displayResource(final int resId,
                      final DisplayParams listener,
                      final PainterListener options);

    /**
     * 获取本地资源图片，只从本地获取图片，不绘制，在回调中获取图片
     *
     * @param resId
     * @param listener
     * @param options
     */
    void downloadResource(final int resId,
                      final DisplayParams listener,
                      final PainterListener options);

    /**
     * 绘制图片
     * Display image from specified uri string.
     *
     * @param uri
     * @param listener
     * @param resizeOptions
     * @param options
     */
    void displayUrl(final String uri,
                 final DisplayParams listener,
                 final ResizeOptions resizeOptions,
                 final PainterListener options);

    /**
     * 获取图片，只从网络获取图片，不绘制，在回调中获取图片
     *
     * @param uri
     * @param listener
     * @param resizeOptions
     * @param options
     */
    void downloadUrl(final String uri,
                 final DisplayParams listener,
                 final ResizeOptions resizeOptions,
                 final PainterListener options);

    /**
     * 绘制图片
     * Display image from specified resource id.
     *
     * @param resId
     * @param listener
     * @param resizeOptions
     * @param options
     */
    void displayResource(final int resId,
                      final DisplayParams listener,
                      final ResizeOptions resizeOptions,
                      final PainterListener options);

    /**
     * 获取本地资源图片，只从本地获取图片，不绘制，在回调中获取图片
     *
     * @param resId
     * @param listener
     * @param resizeOptions
     * @param options
     */
    void downloadResource(final int resId,
                      final DisplayParams listener,
                      final ResizeOptions resizeOptions,
                      final PainterListener options);

    /**
     * Pause all load tasks.
     */
    void pause();

    /**
     * Resume all load tasks.
     */
    void resume();

    /**
     * Clear memory cache.
     */
    void trimMemory();

    /**
     * 返回图片的内存缓存是否存在
     *
     * @param uri
     */
    boolean isCached(String uri);

    /**
     * 返回图片的磁盘缓存是否存在
     *
     * @param uri
     */
    boolean isDownloaded(String uri);

    /**
     * Remove image from memory cache.
     */
    void evictFromMemory(String uri);

    /**
     * Remove image from memory cache and disk cache.
     */
    void evictFromDisk(String uri);

    /**
     * 预加载图片
     * @param uri
     */
    void prefetch(String uri);

    /**
     * 获取图片的缓存File
     * @param uri
     */
    File getCacheFile(String uri);

    /**
     * Display image from specified request.
     *
     * @param request
     */
    void displayRequest(Context context, FrescoRequest request, PainterCallback callback);

    /**
     *  返回是否可以显示某图片
     * @param context
     * @param request
     */
    boolean canDisplay(final Context context, final FrescoRequest request);

    /**
     * Takes the same uri string used for loading. FrescoPainter passes it unchanged to
     * PainterUtils.removeFromCache. The interface does not say which caches are cleared, unlike
     * evictFromMemory and evictFromDisk, so this is left to each implementation.
     */
    void removeFromCache(String uri);
}
