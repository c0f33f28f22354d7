// Stand-in for the AOSP framesequence library's FrameSequenceDrawable (not served by any registry): an animated drawable over decoded frames.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Plays a sequence of frames (bitmaps with their durations in ms), looping. destroy() frees the
 * frames; a destroyed drawable draws nothing.
 */
public class FrameSequenceDrawable extends Drawable implements Animatable, Runnable {
    private final Bitmap[] frames;
    private final int[] durations;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect src = new Rect();
    private int current;
    private boolean running;
    private boolean destroyed;

    public FrameSequenceDrawable(Bitmap bitmap) {
        this(new Bitmap[]{bitmap}, new int[]{0});
    }

    public FrameSequenceDrawable(Bitmap[] frames, int[] durations) {
        if (frames == null || frames.length == 0) {
            throw new IllegalArgumentException("no frames");
        }
        this.frames = frames.clone();
        this.durations = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            this.durations[i] = durations != null && i < durations.length ? Math.max(durations[i], 0) : 100;
        }
    }

    public int getFrameCount() {
        return frames.length;
    }

    @Override
    public void draw(Canvas canvas) {
        if (destroyed) {
            return;
        }
        Bitmap frame = frames[current];
        if (frame == null || frame.isRecycled()) {
            return;
        }
        src.set(0, 0, frame.getWidth(), frame.getHeight());
        canvas.drawBitmap(frame, src, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames[0] != null ? frames[0].getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frames[0] != null ? frames[0].getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running || destroyed || frames.length < 2) {
            return;
        }
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + durations[current]);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart || changed) {
            if (restart) {
                current = 0;
            }
            start();
        }
        return changed;
    }

    /** Advances to the next frame and schedules the one after it. */
    @Override
    public void run() {
        if (!running || destroyed) {
            return;
        }
        current = (current + 1) % frames.length;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + durations[current]);
    }

    public void destroy() {
        stop();
        destroyed = true;
        for (Bitmap frame : frames) {
            if (frame != null && !frame.isRecycled()) {
                frame.recycle();
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
