package com.quavolix.frescopainter;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * Encapsulation of Fresco
 */
public class FrescoPainter implements ImagePainter, ListenerRegistry {

    private static final String TAG = "FrescoPainter";

    /**
     * Assigned once, by createInstance, and read only through getInstance.
     */
    private static FrescoPainter instance;

    /**
     * Becomes true only inside createInstance and never goes back to false. A later initialize
     * call keeps the first instance and its context.
     */
    private static volatile boolean initialized = false;

    private Context context;
    private ListenerRegistry delegate;

    private FrescoPainter(Context context) {
        this.context = context;
    }

    /**
     * Get the single instance of FrescoPainter.
     *
     * @return single instance of FrescoPainter, or null if not initialized
     */
    public static FrescoPainter getInstance() {
        // Returns null until an initialize method has run, so every caller must check for null.
        if (!initialized) {
            /**
             * FrescoPainter not initialized!
             *
             * please call FrescoPainter.initialize(context) first
             */
            return null;
        }
        // The delegate is created lazily here. The instance is reachable only through this method,
        // so addListener always finds a delegate.
        if (instance.delegate == null) {
            instance.delegate = new DefaultListenerRegistry();
        }
        return instance;
    }

    /**
     * Initializes FrescoPainter with the given Context and default configuration.
     *
     * @param context Application context
     */
    public static void initialize(Context context) {
        // The casts select the three-argument overload; both configs pass through to Fresco as
        // null.
        initializeWithConfig(context, (ImagePipelineConfig) null, (DraweeConfig) null);
    }


    /**
     * Initializes FrescoPainter with the given Context and configuration.
     *
     * @param context Application context
     * @param config  Configuration for Fresco library
     */
    public static void initialize(
            Context context,
            ImagePipelineConfig config) {
        initializeWithConfig(context, config, null);
    }

    /**
     * Initializes FrescoPainter with the given Context and configuration.
     *
     * @param context      Application context
     * @param config       Configuration for Fresco library
     * @param draweeConfig Configuration for Fresco's custom drawees
     */
    public static void initializeWithConfig(Context context, ImagePipelineConfig config,
                                            DraweeConfig draweeConfig) {
        // Fresco.initialize runs on every call; only creation of the painter instance is guarded
        // by the flag.
        Fresco.initialize(context, config, draweeConfig);
        createInstance(context);
    }

    private static void createInstance(Context context) {
        if (!initialized) {
            initialized = true;
            instance = new FrescoPainter(context);
        }
    }


    @Override
    public void addListener(PainterView listener, FrescoRequest request) {
        // A null request is silently ignored; the listener is not registered.
        if (request != null) delegate.addListener(listener, request);
    }

    /**
     * 显示图片
     *
     * @param uriString
     * @param target
     * @param options
     */
    @Override
    public void displayUrl(String uriString, DisplayParams target, PainterListener options) {
        // The display and download methods use the context captured at first initialization. Only
        // displayRequest and canDisplay take a caller's context.
        PainterUtils.displayUrl(context, target, uriString, options);
    }

    /**
     * 获取图片，只从网络获取图片，不绘制，在回调中获取图片
     *
     * @param uriString
     * @param target
     * @param options
     */
    @Override
    public void downloadUrl(String uriString, DisplayParams target, PainterListener options) {
        PainterUtils.downloadUrl(context, target, uriString, options);
    }

    /**
     * 显示本地资源图片
     *
     * @param resId
     * @param target
     * @param options
     */
    @Override
    public void displayResource(int resId, DisplayParams target, PainterListener options) {
        PainterUtils.displayResource(context, target, resId, options);
    }

    /**
     * 获取本地资源图片，只从本地获取图片，不绘制，在回调中获取图片
     *
     * @param resId
     * @param target
     * @param options
     */
    @Override
    public void downloadResource(int resId, DisplayParams target, PainterListener options) {
        PainterUtils.downloadResource(context, target, resId, options);
    }

    /**
     * 显示图片
     *
     * @param uriString
     * @param target
     * @param resizeOptions
     * @param options
     */
    @Override
    public void displayUrl(String uriString, DisplayParams target, ResizeOptions resizeOptions, PainterListener options) {
        PainterUtils.displayUrl(context, target, uriString, resizeOptions, options);
    }

    /**
     * 获取图片，只从网络获取图片，不绘制，在回调中获取图片
     *
     * @param uriString
     * @param target
     * @param resizeOptions
     * @param options
     */
    @Override
    public void downloadUrl(String uriString, DisplayParams target, ResizeOptions resizeOptions, PainterListener options) {
        PainterUtils.downloadUrl(context, target, uriString, resizeOptions, options);
    }

    /**
     * 绘制图片
     *
     * @param resId
     * @param target
     * @param resizeOptions
     * @param options
     */
    @Override
    public void displayResource(int resId, DisplayParams target, ResizeOptions resizeOptions, PainterListener options) {
        PainterUtils.displayResource(context, target, resId, resizeOptions, options);
    }

    /**
     * 获取本地资源图片，只从本地获取图片，不绘制，在回调中获取图片
     *
     * @param resId
     * @param target
     * @param resizeOptions
     * @param options
     */
    @Override
    public void downloadResource(int resId, DisplayParams target, ResizeOptions resizeOptions, PainterListener options) {
        PainterUtils.downloadResource(context, target, resId, resizeOptions, options);
    }

    /**
     * 暂停图片下载
     */
    @Override
    public void pause() {
        // Delegates to static PainterUtils, so this pauses loading for every caller, not only this
        // instance's requests.
        PainterUtils.pause();
    }

    /**
     * 重新开始
     */
    @Override
    public void resume() {
        PainterUtils.resume();
    }

    /**
     * 清除图片内存缓存
     */
    @Override
    public void trimMemory() {
        PainterUtils.trimMemory();
    }

    /**
     * 返回图片内存缓存是否存在
     *
     * @param uriString
     */
    @Override
    public boolean isCached(String uriString) {
        return PainterUtils.isCached(uriString);
    }

    /**
     * 返回图片磁盘缓存是否存在
     *
     * @param uriString
     */
    @Override
    public boolean isDownloaded(String uriString) {
        return PainterUtils.isDownloaded(uriString);
    }

    /**
     * 从内存缓存中删除
     *
     * @param uriString
     */
    @Override
    public void evictFromMemory(String uriString) {
        PainterUtils.evictFromMemory(uriString);
    }

    /**
     * 从内存缓存和磁盘缓存中删除
     *
     * @param uriString
     */
    @Override
    public void evictFromDisk(String uriString) {
        PainterUtils.evictFromDisk(uriString);
    }

    /**
     * 预加载图片
     *
     * @param uriString
     */
    @Override
    public void prefetch(String uriString) {
        PainterUtils.prefetch(uriString);
    }

    /**
     * 获取图片的缓存文件
     *
     * @param uriString
     */
    @Override
    public File getCacheFile(String uriString) {
        return PainterUtils.getCacheFile(uriString);
    }

    /**
     * 请求显示图片
     *
     * @param context
     * @param request
     * @param callback
     */
    @Override
    public void displayRequest(Context context, FrescoRequest request, PainterCallback callback) {
        // Uses the context passed in, not the one stored at initialization.
        PainterUtils.displayRequest(context, request, callback);
    }

    /**
     * 返回是否可以显示某图片
     *
     * @param context
     * @param request
     */
    @Override
    public boolean canDisplay(Context context, FrescoRequest request) {
        return PainterUtils.canDisplay(context, request);
    }

    /**
     * 删除缓存
     *
     * @param uriString
     */
    @Override
    public void removeFromCache(String uriString) {
        PainterUtils.removeFromCache(uriString);
    }
}
