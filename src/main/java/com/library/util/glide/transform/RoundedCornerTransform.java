/*
 * Glide bitmap transformation that draws a bitmap through a rounded-rectangle path whose four
 * corner radii can differ. It can optionally center-crop or fit-center the source to the output
 * size first. Radii are set by the constructors and expanded into an eight-value array for
 * Path.addRoundRect. The radii and the two mode flags form both equality and the 18-byte disk
 * cache key. Canvas drawing runs under a static lock that is a real ReentrantLock only on the
 * listed device models at API 22; everywhere else it is a lock that does nothing.
 */
package com.library.util.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.library.util.glide.transformation.RoundedCornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    /**
     * Models on which canvas drawing is guarded by a real lock on API 22.
     */
    private static final List<String> UNSUPPORTED_MODELS = Arrays.asList("XT1097", "XT1085");
    /**
     * Chosen once when the class loads. On a listed model at SDK 22, drawing from concurrent Glide
     * threads is serialized; on any other device, lock and unlock are empty calls.
     */
    private static final Lock DRAW_LOCK = UNSUPPORTED_MODELS.contains(Build.MODEL)
            && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            ? new ReentrantLock()
            : new NoOpLock();
    /**
     * Holds an x and y radius per corner, clockwise from top-left (top-left, top-right,
     * bottom-right, bottom-left), which is the order Path.addRoundRect reads.
     */
    private float[] cornerRadii;
    private boolean useCenterCrop;
    private boolean useFitCenter;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private int topRightRadius;
    private int topLeftRadius;

    public RoundedCornerTransform(int roundingRadius) {
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        // One radius becomes all four corners; for example, 12 fills all eight slots of
        // cornerRadii with 12.
        topLeftRadius = bottomRightRadius = bottomLeftRadius = topRightRadius = roundingRadius;
        updateRadii();
    }

    /**
     * Unlike the single-radius constructor, this one does not check the radii, so zero values are
     * accepted and give a square corner.
     */
    public RoundedCornerTransform(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        updateRadii();
    }

    /**
     * Rebuilds the array from the four fields; constructors call it so the path always matches the
     * stored radii.
     */
    private void updateRadii() {
        cornerRadii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
    }

    /**
     * Returns this for chaining; the flag is read in transform and also changes the cache key and
     * equality.
     */
    public RoundedCornerTransform centerCrop() {
        useCenterCrop = true;
        return this;
    }

    public RoundedCornerTransform fitCenter() {
        useFitCenter = true;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform,
                               int outWidth,
                               int outHeight) {
        // If both flags are set, center-crop wins because it is checked first; with neither set,
        // the source is rounded at its own size and outWidth/outHeight are ignored.
        if (useCenterCrop) {
            return roundCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth,
                    outHeight));
        } else if (useFitCenter) {
            return roundCorners(pool, TransformationUtils.fitCenter(pool, toTransform, outWidth,
                    outHeight));
        }
        return roundCorners(pool, toTransform);
    }

    /**
     * Output has the same size as the input and is always ARGB_8888, so the corners outside the
     * path stay transparent. The shader paints source pixels only inside the round-rect path.
     */
    public Bitmap roundCorners(@NonNull BitmapPool pool, @NonNull Bitmap toTransform) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // Shader input must be ARGB_8888; any other config is first copied into a pooled ARGB_8888
        // bitmap.
        Bitmap bitmap = toArgb8888(pool, toTransform);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pooled bitmaps may be marked opaque, so alpha is switched on before the corners are
        // cleared to transparent.
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rect = new RectF(0f, 0f, result.getWidth(), result.getHeight());

        Path path = new Path();
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        // Canvas drawing is done under the draw lock
        DRAW_LOCK.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Pooled bitmaps can hold old pixels, so the canvas is cleared to transparent before
            // the path is drawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
            releaseCanvas(canvas);
        } finally {
            DRAW_LOCK.unlock();
        }

        // Only the intermediate ARGB_8888 copy made by toArgb8888 goes back to the pool; the
        // caller's input bitmap is left alone.
        if (!bitmap.equals(toTransform)) {
            pool.put(bitmap);
        }

        return result;
    }

    /**
     * Detaches the result bitmap from the canvas once drawing is done.
     */
    private void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    private Bitmap toArgb8888(@NonNull BitmapPool pool, @NonNull Bitmap in) {
        if (Bitmap.Config.ARGB_8888.equals(in.getConfig())) {
            return in;
        }
        Bitmap result = pool.get(in.getWidth(), in.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(in, 0, 0, null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The buffer holds 18 bytes: four 4-byte radii (16) plus one byte for each mode flag. For
        // example, all radii 8 with center-crop gives the radii bytes followed by 01 00.
        byte[] radiusData = ByteBuffer.allocate(18)
                .putInt(topLeftRadius).putInt(topRightRadius)
                .putInt(bottomLeftRadius).putInt(bottomRightRadius)
                .put((byte) (useCenterCrop ? 1 : 0)).put((byte) (useFitCenter ? 1 : 0)).array();
        messageDigest.update(radiusData);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            return topLeftRadius == ((RoundedCornerTransform) o).topLeftRadius
                    && topRightRadius == ((RoundedCornerTransform) o).topRightRadius
                    && bottomLeftRadius == ((RoundedCornerTransform) o).bottomLeftRadius
                    && bottomRightRadius == ((RoundedCornerTransform) o).bottomRightRadius
                    && useCenterCrop == ((RoundedCornerTransform) o).useCenterCrop
                    && useFitCenter == ((RoundedCornerTransform) o).useFitCenter;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The mode flags are left out of the sum, so transforms that differ only in crop mode hash
        // the same but are still unequal. Corner order does not matter for the sum: radii 4,0,0,0
        // and 0,0,0,4 give the same hash.
        return ID.hashCode() + topLeftRadius + bottomLeftRadius + bottomRightRadius + topRightRadius;
    }

    /**
     * Used when no real locking is wanted. Every lock call returns at once, and both tryLock forms
     * report success.
     */
    private static final class NoOpLock implements Lock {

        NoOpLock() {
        }

        @Override
        public void lock() {
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long time, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {
        }

        @NonNull
        @Override
        public Condition newCondition() {
            // No caller here waits on a condition, so creating one is refused.
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
