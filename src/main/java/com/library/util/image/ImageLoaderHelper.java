/*
 * Configures the Universal Image Loader singleton once with memory and disk caches, a four-thread
 * pool and a custom downloader. Its displayImage variants then load a URI into an ImageView with
 * placeholder and scaling options. Each display call builds new DisplayImageOptions in which one
 * drawable is shown while loading, for an empty URI and on failure. The variants differ only in
 * scale type, bitmap config and EXIF handling.
 */
package com.library.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

import java.io.File;

public class ImageLoaderHelper {

    /**
     * Holds the same singleton that init configures, so init must run before any displayImage
     * call.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The library keeps its first configuration, so calling this again does not replace it unless
     * the loader is destroyed first.
     */
    public static void init(final Context context, String storagePath) {

        // Disk cache files go under storagePath and are named by the hash code of the image URI.
        // The unlimited cache never evicts files by size.
        File cacheDir = new File(storagePath);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(4)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new FIFOLimitedMemoryCache(2 * (1024 * 1024))) // 2 Mb
                .memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(options)
                .imageDownloader(new TrustAllImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
                .writeDebugLogs()
                .imageDecoder(new BaseImageDecoder(true))
                .build();


        ImageLoader.getInstance().init(config);
    }

    public static void displayImage(String image, ImageView imageView, int drawable) {
        // Exact scaling with ARGB_8888, which uses four bytes per pixel and keeps full color and
        // alpha.
        imageLoader.displayImage(image, imageView, createOptions2(drawable, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888));
    }

    public static void displayImage2(String image, ImageView imageView, int drawable) {
        // Uses RGB_565, which takes two bytes per pixel and has no alpha channel. Unlike the other
        // variants, it also applies EXIF orientation.
        imageLoader.displayImage(image, imageView, createUniformOptions(drawable));
    }

    public static void displayImage(String image, ImageView imageView, int drawable, ImageScaleType scaleType, Bitmap.Config config) {
        imageLoader.displayImage(image, imageView, createOptions(drawable, scaleType, config));
    }

    /**
     * Builds a fresh options object on each call; the one drawable id serves as the loading,
     * empty-URI and failure image.
     */
    public static DisplayImageOptions createOptions(int drawable, ImageScaleType scaleType, Bitmap.Config config) {

        DisplayImageOptions options = null;

        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(drawable) // resource or drawable
                    .showImageForEmptyUri(drawable) // resource or drawable
                    .showImageOnFail(drawable) // resource or drawable
                    .bitmapConfig(config)
                    .imageScaleType(scaleType)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }

    /**
     * Gives the same options as createOptions for the same arguments. displayImage with three
     * arguments uses it with EXACTLY and ARGB_8888.
     */
    public static DisplayImageOptions createOptions2(int drawable, ImageScaleType scaleType, Bitmap.Config config) {

        DisplayImageOptions options = null;

        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(drawable) // resource or drawable
                    .showImageForEmptyUri(drawable) // resource or drawable
                    .showImageOnFail(drawable) // resource or drawable
                    .bitmapConfig(config)
                    .imageScaleType(scaleType)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }

    private static DisplayImageOptions createUniformOptions(int drawableId) {
        // Three int arguments resolve to the private createOptions(int, int, int) below, not to
        // the public overload that takes a scale type and a config.
        return createOptions(drawableId, drawableId, drawableId);
    }

    private static DisplayImageOptions createOptions(int onLoadDrawableId, int onEmptydrawableId,
                                                     int onFailDrawableId) {
        return new DisplayImageOptions.Builder().showImageOnLoading(onLoadDrawableId)// resource or drawable
                .showImageForEmptyUri(onEmptydrawableId)// resource or drawable
                .showImageOnFail(onFailDrawableId)// resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

}
