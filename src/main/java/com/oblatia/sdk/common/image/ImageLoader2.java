/*
 * Puts a FrescoPainter setup and a FrescoImageLoader delegate behind one singleton for loading
 * images by URL or by resource id. Initialization builds an OkHttp-backed Fresco pipeline config
 * and starts FrescoPainter. It also installs a hook that turns animated drawables into still
 * bitmaps for rounded display and registers ActivityTracker on the given context. URL calls first
 * pass through resolveUrl, where an optional KeyResolver may rewrite the address. The view-less
 * calls then go straight to FrescoPainter and pass its results to the caller's callback, while the
 * PainterView calls hand off to the delegate. Cache and request methods forward to FrescoPainter,
 * the Fresco pipeline or the delegate.
 */
package com.oblatia.sdk.common.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.generic.RoundDrawableHooks;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.quavolix.frescopainter.DisplayParams;
import com.quavolix.frescopainter.FrescoPainter;
import com.quavolix.frescopainter.PainterListener;
import com.quavolix.frescopainter.PainterView;
import com.oblatia.sdk.common.image.key.ImageKey;
import com.oblatia.sdk.common.image.loader.BaseImageLoader;
import com.oblatia.sdk.common.image.loader.FrescoImageLoader;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 先支持基础的设置：
 * 如占位图等
 *
 */
public class ImageLoader2 {

    /**
     * 自己扩充 params
     */
    //设定图片的宽
    public static final String WIDTH = "width";
    //设定图片的高
    public static final String HEIGHT = "height";
    //使用resource id
    public static final String PLACEHOLDER = "defalutholder";
    //	使用 drawable 数据
    public static final String PLACEHOLDER_DRAWABLE = "defalutholder_drawable";
    //禁止图片地址被修改 key 值
    public static final String FORBID_MODIFY_URL = "forbidenModifyUrl";

    private static final String TAG = "ImageLoader";
    private static final String DISK_CACHE_NAME = "image_base_cache";//default disk cache name
    private static final String SMALL_DISK_CACHE_NAME = "image_base_small_cache"; //default small disk cache name
    private static ImageLoader2 instance ;
    /**
     * Static, and set in getInstance, the only way to get an instance since the constructor is
     * private. Instance methods therefore find it set whenever FrescoImageLoader.getInstance
     * returned a value.
     */
    private static FrescoImageLoader delegate;
    /**
     * While null, resolveUrl returns URLs unchanged.
     */
    private KeyResolver keyResolver;

    private ImageLoader2() {
    }

    /**
     * 获取当前加载网络请求的任务集合列表，为空时返回新的空列表
     */
    public ArrayList<MemoryTrimmableDelegate> getRequests() {
        // When the field is null, a new empty list comes back each call, so anything added to it
        // is not kept.
        if (requests == null) {
            return new ArrayList<MemoryTrimmableDelegate>();
        }
        return requests;
    }

    ;

    private ArrayList<MemoryTrimmableDelegate> requests;//加载网络的请求集合列表

    /**
     * 初始化
     */
    public static synchronized void initialize(Context context, boolean normalDisk) {
        // Both initialize variants are static synchronized and share the class lock with
        // getInstance.
        initializeWithInterceptor(context, normalDisk, null);
    }

    public static synchronized void initializeWithInterceptor(Context context, boolean normalDisk, Interceptor extraInterceptor) {
        getInstance().doInitialize(context, normalDisk, extraInterceptor);
    }

    // 添加拦截器
    public void addPainterInterceptor(FrescoPainterDraweeInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        if (delegate != null) {
            delegate.setInterceptor(interceptor);
        }
    }

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        if (delegate == null) {
            delegate = FrescoImageLoader.getInstance();
        }
        return instance;
    }

    /**
     * Stays null until doInitialize runs, so addListener(ImageKey) ignores keys passed in before
     * initialization.
     */
    private List<ImageKey> listeners;

    private void doInitialize(Context context, boolean normalDisk, Interceptor extraInterceptor) {
        try {
            // Initializing again clears every key added so far.
            if (listeners == null)
                listeners = new ArrayList<>();
            else
                listeners.clear();
            initFresco(context, extraInterceptor);
            ActivityTracker.getInstance().registerLifecycle(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFresco(Context context, Interceptor extraInterceptor) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // getMemoryClass is in megabytes; for example, 256 gives 256 * 1024 * 1024 = 268435456
        // bytes. Here the value is only logged.
        int systemMaxMemorySize = Math.min(am.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        Logger.log(TAG, "system max memory : " + systemMaxMemorySize);
        // 使用默认方法，使用okhttp下载
        ImagePipelineConfig mainConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(context, ImageOKHttpClient.getClient(context, extraInterceptor))
                .setDownsampleEnabled(true).build();
        long time = System.currentTimeMillis();
        FrescoPainter.initialize(context, mainConfig);
        Logger.log(TAG, "==>FrescoPainter.initialize 耗时：" + (System.currentTimeMillis() - time));
        // Installed after FrescoPainter.initialize, so the rounded-drawable hook is in place once
        // the painter is ready.
        installRoundDrawableInterceptor();
    }

    // 圆形图处理动图
    private static void installRoundDrawableInterceptor() {
        RoundDrawableHooks.setRoundDrawableInterceptor(new RoundDrawableHooks.RoundDrawableInterceptor() {
            @Override
            public RoundedBitmapDrawable intercept(Resources resources, Drawable drawable) {
                try {
                    // Only AnimatedDrawable2 is handled: it is drawn once into a bitmap, so the
                    // rounded result is a still image. Any other drawable, or any exception here,
                    // yields null.
                    if (drawable instanceof AnimatedDrawable2) {
                        Bitmap bitmap = drawableToBitmap(drawable);
                        return new RoundedBitmapDrawable(resources, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, and createBitmap then throws; the try in
        // intercept catches that. A non-opaque drawable gets ARGB_8888 at 4 bytes per pixel, an
        // opaque one RGB_565 at 2 bytes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void display(final Context context, String url, final ImageOptions options,
                        final BaseImageLoader.ImageLoadCallback callback) {
        // Null options return without calling the callback at all.
        if (options == null)
            return;
        String keyUrl = resolveUrl(url, options);
        if (HeifImageLoader.getInstance().isHeifFile(keyUrl)) {
            HeifImageLoader.getInstance().loadImage(context, null, keyUrl, options, callback);
            return;
        }
        if (keyUrl != null && !keyUrl.startsWith("http")) {//非http开头都认为是本地路径
            keyUrl = "file://" + keyUrl;
        }
        DisplayParams displayParams = new DisplayParams();
        displayParams.setFlag(options != null ? options.flag : false);
        // Both sides must be positive for a resized decode. For example, width 200 with height 0
        // takes the downloadUrl branch at full size.
        if (options.width > 0 && options.height > 0) {//只有配置 width height 时才指定 ResizeOptions
            ResizeOptions resizeParam = new ResizeOptions(options.width, options.height, options.maxBitmapSize);
            FrescoPainter.getInstance().displayUrl(keyUrl, displayParams, resizeParam, new PainterListener() {
                @Override
                public void onSuccess(String uri, Bitmap bitmap) {
                    if (callback != null)
                        callback.onSuccess(null, bitmap, uri);
                }

                @Override
                public void onFailure(String uri, Throwable throwable) {
                    if (callback != null)
                        callback.onFail(uri);
                }

                @Override
                public void onProgress(String uri, int progress, int total) {
                    if (callback != null)
                        callback.onProgress(total, progress);
                }
            });
        } else {
            // Without ResizeOptions, the image is fetched through downloadUrl instead of
            // displayUrl.
            FrescoPainter.getInstance().downloadUrl(keyUrl, displayParams, new PainterListener() {
                @Override
                public void onSuccess(String uri, Bitmap bitmap) {
                    if (callback != null)
                        callback.onSuccess(null, bitmap, uri);
                }

                @Override
                public void onFailure(String uri, Throwable throwable) {
                    if (callback != null)
                        callback.onFail(uri);
                }

                @Override
                public void onProgress(String uri, int progress, int total) {
                    if (callback != null)
                        callback.onProgress(total, progress);
                }
            });
        }
    }

    public void displayResource(final Context context, int resId, final ImageOptions options,
                                final BaseImageLoader.ImageLoadCallback callback) {
        if (options == null)
            return;
        // Resource loads skip resolveUrl and the HEIF check and go straight to FrescoPainter.
        DisplayParams displayParams = new DisplayParams();
        displayParams.setFlag(options != null ? options.flag : false);
        FrescoPainter.getInstance().downloadResource(resId, displayParams, new PainterListener() {
            @Override
            public void onSuccess(String uri, Bitmap bitmap) {
                if (callback != null)
                    callback.onSuccess(null, bitmap, uri);
            }

            @Override
            public void onFailure(String uri, Throwable throwable) {
                if (callback != null)
                    callback.onFail(uri);
            }

            @Override
            public void onProgress(String uri, int progress, int total) {
                if (callback != null)
                    callback.onProgress(total, progress);
            }
        });
    }

    public void displayPainterUrl(final Context context, final PainterView glideImageView,
                                  final String url, final ImageOptions options,
                                  final BaseImageLoader.ImageLoadCallback callback) {
        // The flag is true only when all five values are non-null. Otherwise the call returns
        // without notifying the callback.
        boolean isArgIllegal = (context != null && glideImageView != null && url != null && options != null
                && delegate != null);
        if (!isArgIllegal)
            return;
        String keyUrl = resolveUrl(url, options);
        //使用 fresco 的版本进行图片加载处理
        delegate.loadUrl(context, glideImageView, keyUrl, options, callback);
    }

    public void displayPainterResource(final Context context, final PainterView glideImageView,
                                       int rid, final ImageOptions options,
                                       final BaseImageLoader.ImageLoadCallback callback) {
        // Resource ids must be positive. The delegate is checked on its own below, so a null
        // delegate also ends the call silently.
        boolean isArgIllegal = (context != null && glideImageView != null && rid > 0
                && options != null);
        if (!isArgIllegal)
            return;

        if (delegate != null)//使用 frecso 提供本地图片资源加载
            delegate.loadResource(context, glideImageView, rid, options, callback);
    }

    /**
     * 暂停加载图片
     */
    public void pauseLoading(Context context, Object tag) {
        // Forwards to the delegate's trimMemory with the tag, the same call that pauseRequests
        // makes.
        delegate.trimMemory(context, tag);
    }

    /**
     * 继续加载图片
     */
    public void resumeLoading(Context context, Object tag) {
        // Forwards to the delegate's trimDisk with the tag, the same call that cancelLoading
        // makes.
        delegate.trimDisk(context, tag);
    }

    /**
     * 添加 ImageKey 到内部队列中，已存在时移到末尾
     */
    public void addListener(ImageKey key) {
        // Lookup uses equals. An existing key is removed and appended again, so each key appears
        // once and the most recently added one is last.
        if (listeners != null && key != null) {
            if (listeners.contains(key))
                listeners.remove(key);
            listeners.add(key);
        }
    }

    private void notifyListeners(String url) {
        if (listeners == null || listeners.size() == 0)
            return;
        // Every registered key receives the same url.
        for (ImageKey key : listeners) {
            key.setKey(url);
        }
    }

    /**
     * 圆形切图
     */
    public void displayPainterUrlRounded(final Context context, final PainterView glideImageView,
                                         final String url, final ImageOptions options,
                                         final BaseImageLoader.ImageLoadCallback callback) {
        boolean isArgIllegal = (context != null && glideImageView != null && url != null && options != null
                && delegate != null);
        if (!isArgIllegal)
            return;
        String keyUrl = resolveUrl(url, options);
        //使用圆形图相关的方法进行处理
        delegate.loadUrlRounded(context, glideImageView, keyUrl, options, callback);
    }

    /**
     * Sets the url replacer that resolveUrl applies (replaces any key resolver set before).
     */
    public void addListener(final ImageUrlReplacer replacer) {
        // A null replacer leaves the current resolver in place. A non-null one replaces any
        // resolver set before, so only the last one applies.
        if (replacer != null) {
            setKeyResolver(new KeyResolver() {
                @Override
                public String resolve(String url, ImageOptions options) {
                    return replacer.replaceUrl(url, options);
                }
            });
        }
    }

    public void setKeyResolver(KeyResolver keyResolver) {
        this.keyResolver = keyResolver;
    }

    public String resolveUrl(String url, ImageOptions options) {
        return keyResolver != null ? keyResolver.resolve(url, options) : url;
    }

    /**
     * 继续加载图片
     * <p>
     */
    public void
    resumeRequests(Context context, Object callerContext) {
        // Unlike pauseLoading and resumeLoading, this forwards to the delegate method of the same
        // name.
        delegate.resumeRequests(context, callerContext);
    }

    /**
     * 暂停加载图片，网络请求取消
     */
    @Deprecated
    public void pauseRequests(Context context, Object callerContext) {
        delegate.trimMemory(context, callerContext);
    }

    /**
     * 取消加载和清除 图片的缓存
     */

    @Deprecated
    public void cancelLoading(Context context, Object callerContext) {
        delegate.trimDisk(context, callerContext);
    }

    /**
     * 清除加载列表任务和网络请求
     */
    public void clearRequests(Context context, Object callerContext) {
        delegate.clearRequests(context, callerContext);
    }

    /**
     * 修剪内存到一个更小的子集
     */
    public void trimMemory() {
        // trimMemory, clearCache and clearBitmapCache all issue this same FrescoPainter.trimMemory
        // call.
        if (FrescoPainter.getInstance() != null) {
            FrescoPainter.getInstance().trimMemory();
        }
    }

    /**
     * 根据 key 生成图片的缓存 对象，并进行缓存
     */
    public void removeFromCache(String url) {
        if (FrescoPainter.getInstance() != null) {
            FrescoPainter.getInstance().prefetch(url);
        }
    }

    /**
     * 清除所有缓存在内存中的图片
     */
    public void clearCache() {
        if (FrescoPainter.getInstance() != null) {
            FrescoPainter.getInstance().trimMemory();
        }
    }

    /**
     * 清除所有缓存在内存中的图片
     */
    public void clearBitmapCache() {
        if (FrescoPainter.getInstance() != null) {
            FrescoPainter.getInstance().trimMemory();
        }
    }

    /**
     * 图片是否已缓存在本地磁盘中
     */
    public static boolean isCached(String url) {
        // Returns true if FrescoPainter reports the url as downloaded, or failing that as cached.
        boolean isCached = FrescoPainter.getInstance().isDownloaded(url);
        if (!isCached) {
            isCached = FrescoPainter.getInstance().isCached(url);
        }
        return isCached;
    }

    /**
     * 主动计算的方式获取外部存储 大小
     */
    public long getDiskCacheSize() {

        // The main file cache is trimmed to its minimum first, so the returned size is measured
        // after that trim.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();

        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }
}
