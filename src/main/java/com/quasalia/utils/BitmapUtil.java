/*
 * Static helpers for loading, resizing, encoding and saving Android Bitmaps, plus small name and
 * URL parsers and a tint helper. Decoding goes through BitmapFactory, either directly from
 * resources, raw resources, app-private files or paths, or in two passes where a bounds-only read
 * picks a sample size before the real decode. The resizing helpers derive scaled or cropped
 * bitmaps from a source. compressAndSaveAsync chains scaleBitmapByRatio and saveBitmapToFile on a
 * worker thread and reports through SaveCallback. Each method first offers its call to the Robust
 * PatchProxy and runs its own body only when no installed patch handles it.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * Hot-patch redirect read by every PatchProxy.proxy call here; when a patch handles a call,
     * isSupported is true and the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String LOG_TAG = "BitmapUtil";

    public static final String IMAGE_FILE_NAME = "quasalia.png";

    /**
     * Path last produced by saveResourceToFile, reset to null when that method fails; being
     * static, one value is shared by all callers.
     */
    private static String cachePath;
    public static final int MAX_WIDTH = 640;
    public static final int MAX_HEIGHT = 640;
    public static final int THUMB_WIDTH = 200;
    public static final int THUMB_HEIGHT = 200;
    /**
     * 50 * 1024 = 51200 bytes.
     */
    public static final long MAX_FILE_BYTES = 50*1024;

    /**
     * Writes a drawable resource to the cache file named IMAGE_FILE_NAME and returns that path, or
     * null when decoding or writing fails.
     */
    public static String saveResourceToFile(Context context, int resourceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, resourceId}, null,
                changeQuickRedirect, true, 4277,
                new Class[]{Context.class, int.class},
                String.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (String) proxyResult.result;
        } else {
            try {
                cachePath = AppStorageUtils.getCachePath(IMAGE_FILE_NAME);
                File file = new File(cachePath);
                // The file name is fixed, so an existing file is returned as is whatever
                // resourceId is passed; a later call with another resource still gets the first
                // image.
                if (!file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                            resourceId);
                    // decodeResource yields null when the resource is not a decodable bitmap; no
                    // file is created then and null is returned.
                    if (bitmap == null) {
                        cachePath = null;
                        return cachePath;
                    }
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    // The finally closes the stream even when compress throws, before the outer
                    // catch turns the failure into a null result.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
                return cachePath;
            } catch (Throwable e) {
                // Catching Throwable also covers errors raised while decoding or writing, so every
                // failure ends in a null return.
                e.printStackTrace();
                cachePath = null;
            }
            return cachePath;
        }
    }

    /**
     * Encodes img as JPEG at quality 75 into memory and returns null when compress reports
     * failure; img must not be null.
     */
    public static byte[] toJpegBytes(Bitmap img) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{img}, null,
                changeQuickRedirect, true, 4278,
                new Class[]{Bitmap.class},
                byte[].class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (byte[]) proxyResult.result;
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final int quality = 75;
            if (img.compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
                return bos.toByteArray();
            }
            return null;
        }
    }

    /**
     * Decodes a raw resource at full size with no sampling; any exception while opening or
     * decoding is printed and null is returned.
     */
    public static Bitmap decodeRawResource(Context context, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id}, null,
                changeQuickRedirect, true, 4279,
                new Class[]{Context.class, int.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            Bitmap img = null;
            InputStream is = null;
            try {
                is = context.getResources().openRawResource(id);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // False is the decoder's default, so this decode returns pixels rather than only
                // bounds.
                options.inJustDecodeBounds = false;
                img = BitmapFactory.decodeStream(is, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether decoding succeeded or not, so the stream is released on both paths.
                IoUtils.closeQuietly(is);
            }

            return img;
        }
    }

    /**
     * Sample size for BitmapFactory, not limited to powers of two; options must already hold
     * outWidth and outHeight from a bounds-only decode. It starts from the shorter side divided by
     * its requested size, then grows until the decoded pixel count is at most twice reqWidth *
     * reqHeight; an image within both limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, reqWidth, reqHeight}, null,
                changeQuickRedirect, true, 4280,
                new Class[]{BitmapFactory.Options.class, int.class, int.class},
                int.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (int) proxyResult.result;
        } else {
            int inSampleSize = 1;
            try {

                final int height = options.outHeight;
                final int width = options.outWidth;
                if (width > reqWidth || height > reqHeight) {
                    if (width > height) {
                        // Example: 4000x3000 against 640x640 gives round(3000 / 640) = round(4.69)
                        // = 5.
                        inSampleSize = Math.round((float) height / (float) reqHeight);
                    } else {
                        inSampleSize = Math.round((float) width / (float) reqWidth);
                    }

                    final float totalPixels = width * height;
                    // Continuing: cap = 640 * 640 * 2 = 819200, and 12000000 / 25 = 480000 is
                    // below it, so 5 is returned. If rounding gave 0 (700x100 against 640x640:
                    // round(100 / 640) = 0), the float division by zero is infinite, so the loop
                    // raises the value to 1.
                    final float totalReqPixelsCap = reqWidth * reqHeight * 2;

                    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                        inSampleSize++;
                    }
                }
            } catch (Exception e) {
                // A null options fails on the first read and the default of 1 is returned.
                e.printStackTrace();
            }
            return inSampleSize;
        }
    }

    /**
     * Two-pass decode: a bounds-only read fills outWidth and outHeight, then the real decode uses
     * sample size 4 when either side exceeds 1280, else 1. Example: a 3000x2000 file decodes at
     * about 750x500, while exactly 1280x1280 is not reduced.
     */
    public static Bitmap decodeSampledFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null,
                changeQuickRedirect, true, 4281,
                new Class[]{String.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
            decodeOpts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills the size fields on decodeOpts, so
            // its return value is not kept.
            BitmapFactory.decodeFile(path, decodeOpts);
            int simpleSize = 0;
            if (decodeOpts.outHeight > 1280 || decodeOpts.outWidth > 1280) {
                simpleSize = 4;
            }
            if (simpleSize <= 0) {
                simpleSize = 1;
            }

            decodeOpts.inTempStorage = new byte[100 * 1024];//100k
            // RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888.
            decodeOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOpts.inPurgeable = true;
            decodeOpts.inSampleSize = simpleSize;
            decodeOpts.inInputShareable = true;
            // Must be cleared before the second pass, or decodeFile would again return only
            // bounds.
            decodeOpts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, decodeOpts);
        }
    }

    /**
     * Invoked on compressAndSaveAsync's worker thread, not the caller's; path is the fileName
     * passed in when isSuc is true and null otherwise.
     */
    public interface SaveCallback {
        void OnSaveResult(boolean isSuc, String path);
    }

    /**
     * 宽度超过maxWidth时按比例缩小bitmap，再在子线程中保存到文件
     *
     * @param context
     * @param maxWidth   横向限制宽度
     * @param bitmap     源bitmap
     * @param path       保存的文件路径
     */
    public static void compressAndSaveAsync(final Context context,
                                            final float maxWidth,
                                            final long maxSize,
                                            final Bitmap bitmap,
                                            final String path,
                                            final SaveCallback callback) {
       // Returns at once; the outcome arrives only through callback, and maxSize and callback are
       // passed on to saveBitmapToFile.
       if(PatchProxy.proxy(new Object[]{context, maxWidth, maxSize,
                        bitmap, path, callback}, null,
                        changeQuickRedirect, true, 4282,
                        new Class[]{Context.class, float.class, long.class,
                                Bitmap.class, String.class, SaveCallback.class},
                        void.class)
                .isSupported){ //如果不为null，则使用此方法
           return;
       }
        // Each call starts a new plain Thread, so the callback runs off the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4293, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null bitmap ends the thread silently and the callback is never invoked.
                if (bitmap == null) {
                    return;
                }
                final float width = bitmap.getWidth();
                if(width > maxWidth){
                    // Example: width 1080 with maxWidth 720 gives ratio 0.667, so both sides
                    // shrink by a third; a width equal to maxWidth is saved unscaled.
                    float ratio = maxWidth / width;
                    Bitmap bmp = scaleBitmapByRatio(bitmap, ratio);
                    saveBitmapToFile(context, bmp, path, 10, maxSize, callback);
                }else{
                    saveBitmapToFile(context, bitmap, path, 10, maxSize, callback);
                }
            }
        };
        thread.start();
    }

    /**
     * 限制bitmap的长宽，不超过maxWidth x maxHeight
     * @param srcBmp
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap limitBitmapSize(Bitmap srcBmp, int maxWidth, int maxHeight) {
        // Returns srcBmp itself when both sides are strictly below the limits. Otherwise a
        // too-wide bitmap is scaled to maxWidth with its aspect ratio kept, and only the top
        // maxHeight rows are kept if it is still too tall. The result may be srcBmp or a new
        // bitmap. Example: 1280x2560 with 640x640 scales by ratio 2 to 640x1280, then crops to the
        // top 640x640.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcBmp, maxWidth, maxHeight}, null,
                changeQuickRedirect, true, 4283,
                new Class[]{Bitmap.class, int.class, int.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            int bmpWidth = srcBmp.getWidth();
            int bmpHeight = srcBmp.getHeight();
            if (bmpWidth < maxWidth && bmpHeight < maxHeight) {
                return srcBmp;
            }
            int newWidth = bmpWidth;
            int newHeight = bmpHeight;
            Bitmap bmp = srcBmp;
            if (bmpWidth > maxWidth) {
                double ratio = bmpWidth * 1.0 / maxWidth;
                newHeight = (int) Math.floor(bmpHeight / ratio);
                newWidth = maxWidth;
                bmp = Bitmap.createScaledBitmap(srcBmp, maxWidth, newHeight, false);
            }
            if (newHeight > maxHeight) {
                // A bitmap within maxWidth but taller than maxHeight reaches here unscaled and is
                // only cropped.
                bmp = Bitmap.createBitmap(bmp, 0, 0, newWidth, maxHeight);
            }
            return bmp;
        }
    }

    /**
     * Stretches to exactly dst_w x dst_h without keeping the aspect ratio; with filtering off, the
     * pixels are not smoothed.
     */
    public static Bitmap scaleBitmap(Bitmap srcBmp, int dst_w, int dst_h) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcBmp, dst_w, dst_h}, null,
                changeQuickRedirect, true, 4284,
                new Class[]{Bitmap.class, int.class, int.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            return Bitmap.createScaledBitmap(srcBmp, dst_w, dst_h, false);
        }
    }

    /**
     * Resolves fileName through AppStorageUtils.getTmpFile, deletes any file already there, writes
     * bitmap as JPEG and reports through callback. A null location reports failure. An IOException
     * while creating or writing reports failure and stops. Any other exception is only printed and
     * the callback is not called.
     */
    private static void saveBitmapToFile(Context ctx, Bitmap bitmap, String fileName, int startQuality, long maxSize, SaveCallback callback) {
       if(PatchProxy.proxy(new Object[]{ctx, bitmap, fileName, startQuality, maxSize, callback}, null,
                      changeQuickRedirect, true, 4285,
                       new Class[]{Context.class, Bitmap.class, String.class, int.class, long.class, SaveCallback.class},
                        void.class).isSupported){ //如果不为null，则使用此方法
          return;
      }
        try {
            File targetFile = AppStorageUtils.getTmpFile(fileName);
            if (targetFile == null) {
                if (callback != null) {
                    callback.OnSaveResult(false, null);
                }
                return;
            }
            if (targetFile.isFile()) {
                targetFile.delete();
            }

            // With a null bitmap nothing is written, although the old file has already been
            // deleted, and the callback still reports success with fileName.
            if (bitmap != null) {
                File tmpFile = AppStorageUtils.getTmpFile(fileName);
                if (tmpFile.isFile()) {
                    tmpFile.delete();
                }

                FileOutputStream out = null;
                int quality = 50;
                try {
                    File file = AppStorageUtils.getTmpFile(fileName);
                    file.createNewFile();
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnSaveResult(false, null);
                    }
                    return;
                } finally {
                    // The stream is closed on both the success and IOException paths, so the size
                    // read back below is that of the finished file.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // The file is looked up again by name to log its final byte length next to the
                // quality used.
                File savedFile = AppStorageUtils.getTmpFile(fileName);
                com.orhanobut.logger.Logger.w("----->quality:" + quality + "------->final file size:" + savedFile.length());
            }
            if (callback != null) {
                callback.OnSaveResult(true, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按比例缩放图片
     *
     * @param origin
     *            原图
     * @param ratio
     *            比例
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmapByRatio(Bitmap origin, float ratio) {
        // Scales both sides by the same ratio through a Matrix with filtering on; a ratio below 1
        // shrinks and above 1 enlarges. Example: 800x600 with ratio 0.5 becomes 400x300.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin, ratio}, null,
                changeQuickRedirect, true, 4286,
                new Class[]{Bitmap.class, float.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            com.orhanobut.logger.Logger.w("缩放倍数为：" + ratio);
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                    origin.getHeight(), matrix, true);
            return newBM;

        }
    }


    /**
     * 根据文件名，获取图片大小[w, h]
     *
     * @param fullPath
     * @return
     */
    public static int[] parseSizeFromName(String fullPath) {
        // Takes width and height from the last two underscore-separated parts, cutting the height
        // part at its first dot. Example: "img_640_480.jpg" splits into img, 640 and 480.jpg,
        // giving {640, 480}. A null path, fewer than three parts or a non-numeric part yields
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fullPath}, null,
                changeQuickRedirect, true, 4287,
                new Class[]{String.class},
                int[].class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (int []) proxyResult.result;
        } else {
            try {
                if (fullPath != null) {
                    String[] parts = fullPath.split("_");
                    if (parts != null && parts.length >= 3) {
                        String w = parts[parts.length - 2];
                        String h = parts[parts.length - 1];
                        int pos = h.indexOf(".");
                        // Requiring pos > 0 leaves a part that starts with a dot intact, so such a
                        // name fails to parse and null is returned.
                        if (pos > 0) {
                            h = h.substring(0, pos);
                        }
                        int width = Integer.parseInt(w);
                        int height = Integer.parseInt(h);
                        return new int[]{width, height};
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Decodes the whole resource only to read its height, then recycles the bitmap at once;
     * returns 0 when decoding fails. The height is that of the decoded bitmap, so it includes any
     * density scaling that decodeResource applies.
     */
    public static int getResourceHeight(Context context, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, resId}, null,
                changeQuickRedirect, true, 4288,
                new Class[]{Context.class, int.class},
                int.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (int) proxyResult.result;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                int h = bitmap.getHeight();
                bitmap.recycle();
                return h;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns url cut before its first '&', or unchanged when it has none. Example:
     * "a.jpg?x=1&y=2" gives "a.jpg?x=1". A null url throws inside the try, is printed and comes
     * back as null.
     */
    public static String stripAmpersandSuffix(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null,
                changeQuickRedirect, true, 4289,
                new Class[]{String.class},
                String.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (String) proxyResult.result;
        } else {
            try {
                if (url.contains("&")) {
                    int index = url.indexOf("&");
                    url = url.substring(0, index);
                    return url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }
    }

    /**
     * 读取内部存储中的图片
     *
     * @param type 图片类型（1~7），对应内部存储中不同的文件
     * @return
     */
    public static Bitmap loadInternalImage(Context ctx, int type) {
        // Each type from 1 to 7 opens a fixed file in the app's private files through
        // openFileInput, and any other type opens none. Type 7 decodes as ARGB_8888 so
        // transparency is kept, the others as RGB_565. A missing file is swallowed and gives null;
        // other exceptions are not caught here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, type}, null,
                changeQuickRedirect, true, 4290,
                new Class[]{Context.class, int.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            Bitmap bm = null;
            InputStream fis = null;
            try {
                if (type == 1) {
                    fis = ctx.openFileInput("FullGreenAd");
                } else if (type == 2) {
                    fis = ctx.openFileInput("DialogAd");
                } else if (type == 3) {
                    fis = ctx.openFileInput("FullGreenBackImg");
                } else if (type == 4) {
                    fis = ctx.openFileInput("DialogBackImg");
                } else if (type == 5) {
                    fis = ctx.openFileInput("PutDownImg");
                } else if (type == 6) {
                    fis = ctx.openFileInput("newRegisterGuide");
                } else if (type == 7) {
                    fis = ctx.openFileInput("TabBgImg");
                }

                if (type == 7) {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bm = BitmapFactory.decodeStream(fis, null, options);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bm = BitmapFactory.decodeStream(fis, null, options);
                }

            } catch (FileNotFoundException e) {
            } finally {
                IoUtils.closeQuietly(fis);
            }
            return bm;
        }
    }


    /**
     * 读取指定路径的图片，失败时清空已保存的图片地址
     *
     * @param path 图片文件路径
     * @return
     */
    public static Bitmap loadBitmapFromPath(Context ctx, String path) {
        // Any exception while opening or decoding clears the two image URLs held by Session and
        // returns null. A file that opens but does not decode yields null without clearing them,
        // since decodeStream reports that case by returning null rather than throwing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, path}, null,
                changeQuickRedirect, true, 4291,
                new Class[]{Context.class, String.class},
                Bitmap.class);
        if (proxyResult.isSupported){ //如果不为null，则使用此方法
            return (Bitmap) proxyResult.result;
        } else {
            Bitmap bm = null;
            InputStream fis = null;
            try {
                fis = new FileInputStream(path);
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bm = BitmapFactory.decodeStream(fis, null, options);
            } catch (Exception e) {
                Session.newInstance(ctx).setNewTopImgUrl("");
                Session.newInstance(ctx).setNewMyImgUrl("");
            } finally {
                IoUtils.closeQuietly(fis);
            }
            return bm;
        }
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap info);
    }

    /**
     * 为drawable设置tint
     * @param drawable
     * @param colorStateList
     * @return
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, colorStateList}, null,
                changeQuickRedirect, true, 4292,
                new Class[]{Drawable.class, ColorStateList.class},
                Drawable.class);
       if(proxyResult.isSupported){
           return (Drawable) proxyResult.result;
       }else {
           // Callers must use the returned drawable, because wrap may return a different object
           // from the one passed in and the tint list is set on that object.
           drawable = DrawableCompat.wrap(drawable);
           DrawableCompat.setTintList(drawable, colorStateList);
           return drawable;
       }
    }
}
