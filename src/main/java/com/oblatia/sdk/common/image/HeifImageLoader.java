/*
 * Decodes local HEIC/HEIF files with the platform ImageDecoder on API 28 and later, sets the
 * result on a LoaderImageView or LoaderZoomView, and passes it to a callback as a Bitmap. Callers
 * use one shared instance, may check isHeifFile first, then call loadImage. Decoded drawables are
 * kept in a map of soft references keyed by the exact source string, so loading the same path
 * again skips decoding while memory allows.
 */
package com.oblatia.sdk.common.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.quavolix.frescopainter.PainterView;
import com.oblatia.sdk.common.image.loader.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载本地 HEIC/HEIF 图片，只支持 android Build.VERSION.SDK_INT > 27 设备
 */
public class HeifImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile HeifImageLoader instance;

    public static HeifImageLoader getInstance() {
        // When PatchProxy reports this method as supported through changeQuickRedirect, its result
        // is returned instead of running the body; the other public methods begin with the same
        // check under their own ids.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19272, new Class[0], HeifImageLoader.class);
        if (proxy.isSupported) {
            return (HeifImageLoader) proxy.result;
        }
        // Double-checked locking: volatile makes the unlocked read see a fully built instance, and
        // the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (HeifImageLoader.class) {
                if (instance == null) {
                    instance = new HeifImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Soft references let the garbage collector drop cached drawables under memory pressure.
     */
    private Map<String, SoftReference<Drawable>> drawableCache = new HashMap<>();

    private boolean isApiSupported() {
        // O_MR1 is API 27, so this holds from API 28, where ImageDecoder is available.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1;
    }

    public boolean isHeifFile(String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19273, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!isApiSupported()) {
            return false;
        }
        if (source != null && !source.startsWith("http") && (source.contains(".heic") || source.contains(".heif"))) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public boolean loadImage(Context context, PainterView img, String source, ImageOptions options, ImageLoader2.ImageLoadCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, img, source, options, callback}, this, changeQuickRedirect, false, 19274, new Class[]{Context.class, PainterView.class, String.class, ImageOptions.class, ImageLoader2.ImageLoadCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!isApiSupported() || source == null) {
            return false;
        }

        try {

            // A cache hit needs both a map entry and a reference not yet cleared; otherwise the
            // file is decoded again.
            SoftReference<Drawable> drawableRef = drawableCache.get(source);
            Drawable drawable = null;
            if (drawableRef != null && drawableRef.get() != null) {
                drawable = drawableRef.get();
            } else {
                ImageDecoder.Source decodeSource = ImageDecoder.createSource(new File(source));
                drawable = ImageDecoder.decodeDrawable(decodeSource);
            }

            if (drawable != null) {

                // Only these two view types receive the drawable; any other PainterView is left
                // unchanged, yet the callback still gets the bitmap.
                if(img instanceof LoaderImageView){
                    ((LoaderImageView) img).setImageDrawable(drawable);
                }

                if(img instanceof LoaderZoomView){
                    ((LoaderZoomView) img).setImageDrawable(drawable);
                }

                SoftReference<Drawable> drawableSoftReference = new SoftReference<>(drawable);
                if (!drawableCache.containsKey(source)) {
                    drawableCache.put(source, drawableSoftReference);
                }

                if (callback != null) {
                    callback.onSuccess(null, toBitmap(drawable), source);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(source);
            }
            return false;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size, with each
        // side raised to at least 1, so a drawable reporting -1 gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The old bounds are restored afterwards so drawing at bitmap size does not change how the
        // same drawable is laid out in the view.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

}
