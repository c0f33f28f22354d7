package com.quavolix.frescopainter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * The Fresco work behind FrescoPainter: showing requests in drawee views, fetching bitmaps for
 * listeners and querying or clearing the caches.
 */
public class PainterUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static ImagePipeline pipeline() {
        return Fresco.getImagePipeline();
    }

    // ------------------------------------------------------------------ view display

    /**
     * Shows the request in the view: applies the request's look to the view's hierarchy and
     * starts loading with the view's controller listener.
     */
    public static void display(PainterView view, FrescoRequest request) {
        if (view == null || request == null) {
            return;
        }
        applyHierarchy(view, request);
        if (request.getLeft() != 0 || request.getTop() != 0 || request.getRight() != 0 || request.getBottom() != 0) {
            view.setPadding(request.getLeft(), request.getTop(), request.getRight(), request.getBottom());
        }
        ImageRequest imageRequest = buildImageRequest(request, null);
        if (imageRequest == null) {
            view.setController(null);
            if (view.getHierarchy() != null) {
                view.getHierarchy().setFailure(new IllegalArgumentException("no image source"));
            }
            return;
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true);
        if (view.getControllerListener() != null) {
            builder.setControllerListener(view.getControllerListener());
        }
        view.setController(builder.build());
    }

    /**
     * Applies scale types, failure/retry images, fade and rounding of the request to the view.
     */
    static void applyHierarchy(PainterView view, FrescoRequest request) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (hierarchy == null) {
            return;
        }
        if (request.getActualScaleType() != null) {
            hierarchy.setActualImageScaleType(request.getActualScaleType());
        }
        hierarchy.setFadeDuration(request.isFadeEnabled() ? request.getFadeDurationMs() : 0);
        FrescoPainterDraweeInterceptor interceptor = request.getInterceptor();
        if (request.getFailureRes() != 0) {
            Drawable failure = interceptor != null ? interceptor.onSetFailureImage(request.getFailureRes()) : null;
            if (failure == null) {
                failure = view.getContext().getResources().getDrawable(request.getFailureRes());
            }
            if (request.getFailureScaleType() != null) {
                hierarchy.setFailureImage(failure, request.getFailureScaleType());
            } else {
                hierarchy.setFailureImage(failure);
            }
            Drawable retry = interceptor != null ? interceptor.onSetRetryImage(request.getFailureRes()) : null;
            if (retry != null) {
                if (request.getRetryScaleType() != null) {
                    hierarchy.setRetryImage(retry, request.getRetryScaleType());
                } else {
                    hierarchy.setRetryImage(retry);
                }
            }
        }
        hierarchy.setRoundingParams(buildRounding(request, hierarchy.getRoundingParams()));
    }

    private static RoundingParams buildRounding(FrescoRequest request, RoundingParams current) {
        RoundingParams params = null;
        if (request.isCircle()) {
            params = RoundingParams.asCircle();
        } else if (request.getCornerRadii() != null && !request.isCornerRadiiUnset()
                && request.getCornerRadii().hasRadius()) {
            CornerRadii radii = request.getCornerRadii();
            params = RoundingParams.fromCornersRadii(Math.max(0, radii.getTopLeft()), Math.max(0, radii.getTopRight()),
                    Math.max(0, radii.getBottomRight()), Math.max(0, radii.getBottomLeft()));
        } else if (request.isCornerRadiiUnset()) {
            // the view keeps the rounding from its layout
            params = current;
        }
        if (params != null && request.getBorderWidth() > 0) {
            params.setBorderWidth(request.getBorderWidth());
        }
        return params;
    }

    /**
     * The pipeline request of a FrescoRequest; null when it names no image.
     */
    static ImageRequest buildImageRequest(FrescoRequest request, ResizeOptions resizeOptions) {
        ImageRequestBuilder builder;
        if (!TextUtils.isEmpty(request.getUri())) {
            builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(request.getUri()));
        } else if (request.getResType() != 0) {
            builder = ImageRequestBuilder.newBuilderWithResourceId(request.getResType());
        } else {
            return null;
        }
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        } else if (request.isResizeEnabled() && request.getWidth() > 0 && request.getHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(request.getWidth(), request.getHeight()));
        }
        builder.setProgressiveRenderingEnabled(request.isProgressive());
        builder.setRotationOptions(request.getRotation() == 1
                ? RotationOptions.autoRotate() : RotationOptions.disableRotation());
        if (request.isDisableCache()) {
            builder.disableDiskCache();
            builder.disableMemoryCache();
        }
        return builder.build();
    }

    // ------------------------------------------------------------------ bitmap fetches

    public static void displayUrl(Context context, DisplayParams params, String uri, PainterListener listener) {
        displayUrl(context, params, uri, null, listener);
    }

    public static void displayUrl(Context context, DisplayParams params, String uri, ResizeOptions resizeOptions,
                                  PainterListener listener) {
        if (TextUtils.isEmpty(uri)) {
            fail(listener, uri, new IllegalArgumentException("empty uri"));
            return;
        }
        fetch(ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)), resizeOptions, uri, listener);
    }

    public static void downloadUrl(Context context, DisplayParams params, String uri, PainterListener listener) {
        downloadUrl(context, params, uri, null, listener);
    }

    public static void downloadUrl(Context context, DisplayParams params, String uri, ResizeOptions resizeOptions,
                                   PainterListener listener) {
        displayUrl(context, params, uri, resizeOptions, listener);
    }

    public static void displayResource(Context context, DisplayParams params, int resId, PainterListener listener) {
        displayResource(context, params, resId, null, listener);
    }

    public static void displayResource(Context context, DisplayParams params, int resId, ResizeOptions resizeOptions,
                                       PainterListener listener) {
        String key = "res://" + resId;
        if (resId == 0) {
            fail(listener, key, new IllegalArgumentException("no resource"));
            return;
        }
        fetch(ImageRequestBuilder.newBuilderWithResourceId(resId), resizeOptions, key, listener);
    }

    public static void downloadResource(Context context, DisplayParams params, int resId, PainterListener listener) {
        displayResource(context, params, resId, null, listener);
    }

    public static void downloadResource(Context context, DisplayParams params, int resId, ResizeOptions resizeOptions,
                                        PainterListener listener) {
        displayResource(context, params, resId, resizeOptions, listener);
    }

    private static void fetch(ImageRequestBuilder builder, ResizeOptions resizeOptions, final String key,
                              final PainterListener listener) {
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                pipeline().fetchDecodedImage(builder.build(), key);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap == null) {
                    fail(listener, key, new IllegalStateException("not a bitmap"));
                    return;
                }
                // the pipeline's bitmap is recycled when the data source closes
                final Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(key, copy);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                Throwable cause = source.getFailureCause();
                fail(listener, key, cause != null ? cause : new IllegalStateException("load failed"));
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> source) {
                if (listener == null) {
                    return;
                }
                final int progress = Math.round(source.getProgress() * 100);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(key, progress, 100);
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    private static void fail(final PainterListener listener, final String key, final Throwable throwable) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(key, throwable);
            }
        });
    }

    /**
     * Fetches the bitmap of the request and hands it to the callback.
     */
    public static void displayRequest(Context context, final FrescoRequest request, final PainterCallback callback) {
        ImageRequest imageRequest = request == null ? null : buildImageRequest(request, null);
        if (imageRequest == null) {
            if (callback != null) {
                callback.onFailure(request, new IllegalArgumentException("no image source"));
            }
            return;
        }
        String key = request.getUri() != null ? request.getUri() : "res://" + request.getResType();
        fetch(ImageRequestBuilder.fromRequest(imageRequest), null, key, callback == null ? null : new PainterListener() {
            @Override
            public void onSuccess(String uri, Bitmap bitmap) {
                callback.onSuccess(request, bitmap);
            }

            @Override
            public void onFailure(String uri, Throwable throwable) {
                callback.onFailure(request, throwable);
            }

            @Override
            public void onProgress(String uri, int progress, int total) {
            }
        });
    }

    /**
     * Whether the request's image can be shown at once, from the bitmap memory cache.
     */
    public static boolean canDisplay(Context context, FrescoRequest request) {
        ImageRequest imageRequest = request == null ? null : buildImageRequest(request, null);
        return imageRequest != null && pipeline().isInBitmapMemoryCache(imageRequest);
    }

    // ------------------------------------------------------------------ pipeline & caches

    public static void pause() {
        pipeline().pause();
    }

    public static void resume() {
        pipeline().resume();
    }

    public static void trimMemory() {
        pipeline().clearMemoryCaches();
    }

    public static boolean isCached(String uri) {
        return !TextUtils.isEmpty(uri) && pipeline().isInBitmapMemoryCache(Uri.parse(uri));
    }

    public static boolean isDownloaded(String uri) {
        return !TextUtils.isEmpty(uri) && pipeline().isInDiskCacheSync(Uri.parse(uri));
    }

    public static void evictFromMemory(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            pipeline().evictFromMemoryCache(Uri.parse(uri));
        }
    }

    public static void evictFromDisk(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            pipeline().evictFromCache(Uri.parse(uri));
        }
    }

    public static void removeFromCache(String uri) {
        evictFromDisk(uri);
    }

    public static void prefetch(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            pipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
        }
    }

    /**
     * The disk cache file of the image, or null when it is not on disk.
     */
    public static File getCacheFile(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
        BinaryResource resource = factory.getMainFileCache().getResource(cacheKey);
        if (resource == null) {
            resource = factory.getSmallImageFileCache().getResource(cacheKey);
        }
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
