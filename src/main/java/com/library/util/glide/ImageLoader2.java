/*
 * Static helpers that start image loads through the shared GlideRequestManager returned by
 * getRequestManager, each fixing one combination of placeholder, cross-fade, transformation, disk
 * cache strategy and target. A url is sent down the animated or the still path by whether the
 * string contains ".gif"; animated ones go through asGif or a FrameSequenceDrawable decode. The
 * sizing helpers first decode a Bitmap only to read its dimensions, write a size into the view's
 * layout params, then either set that bitmap or start a second request into the same view. The
 * remaining methods manage Glide's memory and disk caches, and the disk cache initializers install
 * the Glide singleton through Glide.init.
 */
package com.library.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.library.util.glide.frame.effect.EffectTransformation;
import com.library.util.glide.target.ImageViewTarget;
import com.library.util.glide.target.SizedImageTarget;
import com.library.util.glide.target.ThumbnailTarget;
import com.library.util.glide.transform.CenterCropRoundedCorners;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.library.util.image.ImageLoaderHelper;
import com.library.view.RoundCornerRelativeLayout;

import java.io.File;

/**
 * Glide图片加载工具类
 */
public class ImageLoader2 {
    
    // ==================== 基础加载方法 ====================
    
    /**
     * 获取 GlideRequestManager
     */
    public static GlideRequestManager getRequestManager(Context context) {
        // Every loader below starts here, so each request is tied to the lifecycle Glide.with
        // derives from this context; an Activity context binds the load to that Activity, and the
        // application context binds it to the whole process.
        return GlideUtil.getRequestManager(context);
    }
    
    /**
     * 基础图片加载
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        // The same resource serves as placeholder and error image. DiskCacheStrategy.ALL keeps
        // both the downloaded bytes and the decoded result, and the 100 ms cross-fade plays when
        // the image replaces the placeholder.
        getRequestManager(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new ImageViewTarget(imageView));
    }
    
    /**
     * 加载圆角背景图，url 为空时加载占位资源
     */
    public static void loadBackground(Context context, String url, final RoundCornerRelativeLayout layout, int placeholderResId) {
        // Glide accepts either a String or an Integer resource id as the model, so an empty or
        // null url falls back to decoding the placeholder resource itself; for example, url ""
        // loads placeholderResId as the background.
        Object loadUrl = StringHelper.isNotEmpty(url) ? url : placeholderResId;
        getRequestManager(context)
            .asBitmap()
            .load(loadUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    layout.setBGBitmap(resource);
                }
            });
    }
    
    /**
     * 加载静态图片（非 GIF）
     */
    public static void loadNonGif(Context context, String url, ImageView imageView,
                                   int placeholderResId, int maxSize) {
        // url must not be null, since contains is called on it directly. Any url with ".gif"
        // anywhere in it, for example "a.gif?x=1", starts no load at all and leaves the view as it
        // was.
        if (!url.contains(".gif")) {
            getRequestManager(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SizedImageTarget(imageView, context, maxSize));
        }
    }
    
    /**
     * 使用带变换的 RequestOptions 加载
     */
    public static void loadRounded(Context context, String url, ImageView imageView,
                                   int placeholderResId, int radius) {
        // RoundedCorners rounds the corners of the image at its decoded size without a center crop
        // first; this is the only difference from loadTransformed.
        RequestOptions requestOptions = new RequestOptions()
            .transform(new RoundedCorners(radius));
        
        getRequestManager(context)
            .load(url)
            .apply(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new ImageViewTarget(imageView));
    }
    
    /**
     * 带变换的加载
     */
    public static void loadTransformed(Context context, String url, ImageView imageView,
                                       int placeholderResId, int radius) {
        // CenterCropRoundedCorners is set directly on the builder instead of through a
        // RequestOptions object.
        getRequestManager(context)
            .load(url)
            .transform(new CenterCropRoundedCorners(radius))
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new ImageViewTarget(imageView));
    }
    
    /**
     * 加载资源图片
     */
    public static void loadResource(Context context, ImageView imageView, int resourceId) {
        // The plain into(ImageView) overload lets Glide pick a scale transformation from the
        // view's ScaleType. No placeholder or error image is set.
        getRequestManager(context)
            .load(resourceId)
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView);
    }
    
    /**
     * 使用自定义变换加载
     */
    public static void loadWithTransformation(Context context, String url, ImageView imageView,
                                              int placeholderResId, RoundedCornerTransform transformation) {
        // Only a non-empty url containing ".gif" takes the FrameSequenceDrawable decode.
        // Everything else, including an empty or null url, goes to the normal drawable path, where
        // Glide treats a null model as a failure and shows the error placeholder.
        if (StringHelper.isNotEmpty(url) && url.contains(".gif")) {
            getRequestManager(context)
                .as(FrameSequenceDrawable.class)
                .load(url)
                .optionalTransform(new EffectTransformation(2))
                .transform(transformation)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        } else {
            getRequestManager(context)
                .load(url)
                .transform(transformation)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        }
    }
    
    /**
     * 加载图片，不使用动画
     */
    public static void loadGif(Context context, String url, ImageView imageView, int placeholderResId) {
        // Despite the method name, this uses the default drawable request with no ".gif" check and
        // caches only the source bytes.
        getRequestManager(context)
            .load(url)
            .dontAnimate()
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView);
    }
    
    /**
     * 带效果的 GIF 加载
     */
    public static void loadGifWithEffect(Context context, String url, ImageView imageView,
                                         int placeholderResId, EffectTransformation effect) {
        // A non-GIF or empty url starts no request, so the view keeps its current image. The
        // caller's effect is applied as optional, as in loadWithTransformation.
        if (StringHelper.isNotEmpty(url) && url.contains(".gif")) {
            getRequestManager(context)
                .as(FrameSequenceDrawable.class)
                .optionalTransform(effect)
                .load(url)
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        }
    }
    
    /**
     * 带自定义选项的 GIF 加载
     */
    public static void loadGifWithEffectOptions(Context context, String url, ImageView imageView,
                                                EffectTransformation effectTransformation,
                                                RequestOptions options) {
        // options is applied first, so the optionalTransform, dontAnimate and DATA disk strategy
        // set after it override any matching settings it holds; for example, a
        // DiskCacheStrategy.ALL inside options ends up as DATA.
        if (StringHelper.isNotEmpty(url) && url.contains(".gif")) {
            getRequestManager(context)
                .as(FrameSequenceDrawable.class)
                .load(url)
                .apply(options)
                .optionalTransform(effectTransformation)
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        }
    }
    
    /**
     * 使用自定义选项加载
     */
    public static void loadWithOptions(Context context, String url, ImageView imageView, RequestOptions options) {
        // Here options comes after the transition but before diskCacheStrategy, so its
        // placeholder, transformation and other fields take effect, while any disk strategy it
        // carries is replaced by DATA.
        getRequestManager(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(new ImageViewTarget(imageView));
    }
    
    /**
     * 带监听器的加载
     */
    public static void loadWithListener(Context context, String url, ImageView imageView,
                                        int placeholderResId, @Nullable RequestListener<Drawable> listener) {
        // fitCenter scales the image to fit inside the target bounds without cropping. The builder
        // is kept in a variable so the listener is attached only when one is given, before the
        // same builder is started.
        DrawableRequestBuilder<Drawable> requestBuilder = getRequestManager(context)
            .load(url)
            .fitCenter()
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
        
        if (listener != null) {
            requestBuilder.listener(listener);
        }
        
        requestBuilder.into(imageView);
    }
    
    /**
     * 立即加载（最高优先级）
     */
    public static void loadImmediate(Context context, String url, ImageView imageView) {
        // Priority.IMMEDIATE puts this request ahead of lower-priority requests waiting in Glide's
        // queue; no placeholder or error image is set.
        getRequestManager(context)
            .load(url)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView);
    }
    
    /**
     * 加载预览图
     */
    public static void loadThumbnail(Context context, String url, ImageView imageView,
                                     int placeholderResId, int maxSize) {
        // ThumbnailTarget receives the decoded Bitmap along with the url, placeholder and maxSize,
        // and decides how it is shown.
        getRequestManager(context)
            .asBitmap()
            .load(url)
            .into(new ThumbnailTarget(context, imageView, url, placeholderResId, maxSize));
    }
    
    /**
     * 不带监听器的加载
     */
    public static void loadPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        // The raw cast passes a null listener, so loadWithListener skips its listener step.
        loadWithListener(context, url, imageView, placeholderResId, (RequestListener) null);
    }
    
    /**
     * 带请求监听器的加载
     */
    public static void loadWithRequestListener(Context context, String url, ImageView imageView,
                                               int placeholderResId, RequestListener<Drawable> listener) {
        // Same as loadWithListener; a null listener still works because loadWithListener checks
        // for it.
        loadWithListener(context, url, imageView, placeholderResId, listener);
    }
    
    /**
     * 普通加载
     */
    public static void loadDefault(Context context, String url, ImageView imageView, int placeholderResId) {
        getRequestManager(context)
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView);
    }
    
    /**
     * 居中裁剪加载
     */
    public static void loadCenterCrop(Context context, String url, ImageView imageView, int placeholderResId) {
        // Same as loadDefault plus centerCrop, which scales the image to fill the view and crops
        // what overflows.
        getRequestManager(context)
            .load(url)
            .centerCrop()
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView);
    }
    
    /**
     * 仅加载 GIF
     */
    public static void loadGifOnly(Context context, String url, ImageView imageView, int placeholderResId) {
        // asGif makes a non-GIF source fail and show the error placeholder. RESOURCE caches only
        // the decoded result, not the original bytes.
        getRequestManager(context)
            .asGif()
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView);
    }
    
    /**
     * 增强版加载，失败时交给 ImageLoaderHelper 再加载
     */
    public static void loadWithFallback(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        getRequestManager(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false keeps Glide's normal failure handling, which sets the error
                    // placeholder on the view. The call to ImageLoaderHelper starts a second
                    // attempt with the same url, view and placeholder.
                    ImageLoaderHelper.displayImage(url, imageView, placeholderResId);
                    return false;
                }
                
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // false lets Glide deliver the drawable to the view as usual.
                    return false;
                }
            })
            .into(imageView);
    }
    
    /**
     * 自动检测 GIF 或普通图片
     */
    public static void loadAutoDetect(Context context, String url, ImageView imageView, int placeholderResId) {
        // url must not be null. A ".gif" url goes to loadGifOnly, which has no ImageLoaderHelper
        // retry, and any other url goes to loadWithFallback.
        if (url.contains(".gif")) {
            loadGifOnly(context, url, imageView, placeholderResId);
        } else {
            loadWithFallback(context, url, imageView, placeholderResId);
        }
    }
    
    // ==================== 尺寸相关加载 ====================
    
    /**
     * 指定尺寸加载图片
     */
    public static void loadWithSize(final Context context, final String url, final ImageView imageView,
                                     final int desiredHeight, final int placeholderResId) {
        // Delegates with a null callback, so no ResourceCallback is notified.
        loadScaledToWidth(context, url, imageView, desiredHeight, placeholderResId, null);
    }
    
    /**
     * 以指定高度显示图片，宽度按图片比例计算
     */
    public static void loadScaledToWidth(final Context context, final String url,
                                          final ImageView imageView, final int desiredHeight,
                                          final int placeholderResId, final ResourceCallback callback) {
        // The bitmap request exists mainly to measure the image. fallback covers a null url, and
        // for GIFs a second request is started once the size is known.
        getRequestManager(context)
            .asBitmap()
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .fallback(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int bitmapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();
                    
                    // A zero dimension would make the ratio zero or infinite, so such a bitmap is
                    // dropped and the view is left untouched.
                    if (bitmapWidth == 0 || bitmapHeight == 0) {
                        return;
                    }
                    
                    // The ratio is height over width; for example, a 400x200 bitmap gives 200/400
                    // = 0.5. ViewUtils.divide then turns desiredHeight and this ratio into the
                    // width.
                    double ratio = (double) bitmapHeight / bitmapWidth;
                    int scaledWidth = ViewUtils.divide(desiredHeight, ratio);
                    
                    if (imageView != null) {
                        // The params object is edited in place rather than passed back through
                        // setLayoutParams.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = scaledWidth;
                        layoutParams.height = desiredHeight;
                        
                        // The callback gets the bitmap and the final size before the view's scale
                        // type and image are set.
                        if (callback != null) {
                            callback.onResourceReady(resource, imageView, scaledWidth, desiredHeight);
                        }
                        
                        // FIT_XY stretches the content to exactly the computed box, which already
                        // has the bitmap's aspect ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        
                        // For a GIF the decoded bitmap is a still frame, so a second asGif request
                        // replaces this target on the view and plays the animation at the size
                        // just set.
                        if (url.contains(".gif")) {
                            getRequestManager(context)
                                .asGif()
                                .load(url)
                                .placeholder(placeholderResId)
                                .error(placeholderResId)
                                .fallback(placeholderResId)
                                .into(imageView);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                }
                
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // For a null url Glide passes the fallback drawable here, so the placeholder
                    // resource shows in both cases. A null errorDrawable leaves the view's content
                    // as it was.
                    if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                    if (callback != null) {
                        callback.onLoadFailed(errorDrawable, imageView);
                    }
                }
                
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The placeholder is shown only on an empty view, so a reused view keeps its
                    // current image until the new bitmap arrives.
                    if (imageView.getDrawable() == null && placeholder != null) {
                        imageView.setImageDrawable(placeholder);
                    }
                }
            });
    }
    
    /**
     * 以指定宽度显示图片，高度按图片比例计算
     */
    public static void loadScaledToHeight(final Context context, final String url,
                                          final ImageView imageView, final int desiredWidth,
                                          final int placeholderResId) {
        getRequestManager(context)
            .asBitmap()
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imageView != null) {
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // bitmapHeight * desiredWidth is multiplied as int before the float
                        // conversion. For example, an 800x600 bitmap with desiredWidth 400 gives
                        // 600 * 400 / 800 = 300.
                        int scaledHeight = (int) (bitmapHeight * desiredWidth * 1.0f / bitmapWidth);
                        
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = scaledHeight;
                        layoutParams.width = desiredWidth;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        
                        if (url.contains(".gif")) {
                            // The GIF reload caches its decoded result (RESOURCE) and replaces
                            // this bitmap target on the view with an animated one.
                            getRequestManager(context)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .load(url)
                                .placeholder(placeholderResId)
                                .error(placeholderResId)
                                .into(imageView);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                }
            });
    }
    
    /**
     * 指定宽度加载图片
     */
    public static void loadFixedWidth(final Context context, final String url,
                                      final ImageView imageView, final int desiredWidth,
                                      final int placeholderResId) {
        getRequestManager(context)
            .asBitmap()
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imageView != null) {
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // Same height rule as loadScaledToHeight; for example, a 1000x500 bitmap
                        // with desiredWidth 300 gives 500 * 300 / 1000 = 150.
                        int scaledHeight = (int) (bitmapHeight * desiredWidth * 1.0f / bitmapWidth);
                        
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = scaledHeight;
                        layoutParams.width = desiredWidth;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        
                        // Every image, GIF or not, is loaded a second time as a drawable so the
                        // cross-fade can play. With DiskCacheStrategy.ALL on both requests, the
                        // source bytes fetched by the first request can serve the second from
                        // disk.
                        getRequestManager(context)
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(100))
                            .placeholder(placeholderResId)
                            .error(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new ImageViewTarget(imageView));
                    }
                }
            });
    }
    
    /**
     * 指定尺寸加载
     */
    public static void loadSizedWithCallback(final Context context, final String url,
                                             final ImageView imageView, final int desiredWidth,
                                             final int desiredHeight, final int placeholderResId,
                                             final ResourceCallback callback) {
        getRequestManager(context)
            .asBitmap()
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imageView != null) {
                        // The caller's width and height are used as given, with no aspect ratio
                        // taken from the bitmap, and FIT_XY below stretches the image to fill
                        // them.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = desiredWidth;
                        layoutParams.height = desiredHeight;
                        
                        if (callback != null) {
                            callback.onResourceReady(resource, imageView, desiredWidth, desiredHeight);
                        }
                        
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        
                        if (url.contains(".gif")) {
                            getRequestManager(context)
                                .asGif()
                                .load(url)
                                .placeholder(placeholderResId)
                                .error(placeholderResId)
                                .into(imageView);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                }
            });
    }
    
    // ==================== GIF 相关 ====================
    
    /**
     * GIF 帧加载
     */
    public static void loadGifFrames(Context context, String url, ImageView imageView, RequestOptions requestOption) {
        // requestOption goes in first, so the EffectTransformation and DATA strategy added after
        // it override any matching settings it holds.
        getRequestManager(context)
            .as(FrameSequenceDrawable.class)
            .load(url)
            .apply(requestOption)
            .optionalTransform(new EffectTransformation(2))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView);
    }
    
    /**
     * 简单加载
     */
    public static void loadSimple(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        // No placeholder, cache strategy or transition is added here; everything beyond the url
        // comes from requestOptions and Glide's defaults.
        getRequestManager(context)
            .load(url)
            .apply(requestOptions)
            .into(imageView);
    }
    
    // ==================== 内存管理 ====================
    
    /**
     * 清理内存缓存，并将内存类别设为 HIGH
     */
    public static void trimMemory(Context context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
        // HIGH lets the memory cache and bitmap pool grow to 1.5 times their baseline size, which
        // raises memory use right after it has been cleared.
        Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
    }
    
    /**
     * 清空内存缓存
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
    
    /**
     * 初始化磁盘缓存
     */
    public static void initDiskCache(Context context) {
        // 150 * 1024 * 1024 = 157,286,400 bytes, which fits in an int.
        int maxSize = 150 * 1024 * 1024;
        // Installs the Glide singleton built from this GlideBuilder, with its disk cache in a
        // named folder under the app's internal cache directory.
        Glide.init(context, new GlideBuilder()
            .setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "QuasaliaImgCache", maxSize)));
    }
    
    /**
     * 初始化外部磁盘缓存
     */
    public static void initExternalDiskCache(Context context) {
        int maxSize = 150 * 1024 * 1024;
        // Same size and folder name as initDiskCache, but under the external cache directory.
        Glide.init(context, new GlideBuilder()
            .setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory(context, "QuasaliaImgCache", maxSize)));
    }
    
    /**
     * 异步清理磁盘缓存
     */
    public static void clearDiskCacheAsync(Context context) {
        new GlideBuilder();
        // The File passed is Glide's default disk cache folder name under the internal cache
        // directory; what is deleted, and on which thread, is left to DiskCacheClearTask.
        new DiskCacheClearTask(context).execute(new File(context.getCacheDir(), "image_manager_disk_cache"));
    }
    
    // ==================== 内部类 ====================
    
    /**
     * 资源加载回调接口
     */
    public interface ResourceCallback {
        /**
         * Called with the bitmap and the width and height just written into the view's layout
         * params, before the image is set on the view.
         */
        void onResourceReady(@Nullable Bitmap bitmap, ImageView imageView, int width, int height);
        /**
         * errorPlaceholder may be null, because loadScaledToWidth passes Glide's error drawable
         * through unchanged.
         */
        void onLoadFailed(Drawable errorPlaceholder, ImageView imageView);
    }
}
