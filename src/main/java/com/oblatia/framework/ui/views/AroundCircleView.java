/*
 * Draws the assigned image cropped into a circle, with an optional ring around it that fills
 * clockwise from the top by percentage. Each of the three image setters turns the image into a
 * bitmap, and updateShader builds a BitmapShader, the two ring paints and the circle geometry from
 * it and the view size; updateMatrix then scales and centres the shader. While ready is false,
 * updateShader only sets pendingInit, and the three-argument constructor runs that pending update
 * after reading its attributes. startAnimation runs a background thread that raises progress by
 * one every 30 ms and posts each step to uiHandler, which turns it into a sweep angle, until
 * progress passes 100 or stopAnimation clears the thread.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 带外环图片的代替imageview
 */
public class AroundCircleView extends ImageView  {
    /**
     * The only message code ProgressThread sends; uiHandler ignores any other.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * A width of zero makes onDraw skip both arcs.
     */
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.GREEN;//默认边框颜色
    private static final int DEFAULT_BORDER_BG_COLOR = Color.WHITE;//默认边框背景颜色

    /**
     * The only accepted scale type; updateMatrix does the centre-crop itself on the shader.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;


    /**
     * The area the image circle is fitted into, while progressRect is inset by borderWidth and is
     * where both arcs are stroked.
     */
    private final RectF   contentRect = new RectF();
    private final RectF   progressRect = new RectF();

    private final Matrix  shaderMatrix = new Matrix();
    private final Paint   imagePaint = new Paint();//imageview
    private final Paint   progressPaint = new Paint();//progress
    private final Paint   progressBgPaint = new Paint();//progress

    private int   borderColor = DEFAULT_BORDER_COLOR;
    private int   borderBgColor = DEFAULT_BORDER_BG_COLOR;

    private int   borderWidth   = DEFAULT_BORDER_WIDTH;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int   bitmapWidth;
    private int   bitmapHeight;
    /**
     * Radius of the image circle, derived in updateShader from contentRect.
     */
    private float radius;
    private float cachedRadius;

    /**
     * Loop condition of ProgressThread; it is written by the caller's thread and read on the
     * worker.
     */
    public boolean running;
    /**
     * Percent value from 0 up to 101; progressSweep holds the same value in degrees.
     */
    private int progress;
    private int progressSweep;
    private AnimListener animListener;

    /**
     * Volatile so the worker sees stopAnimation nulling or replacing it; the loop ends once this
     * field no longer refers to that thread.
     */
    volatile ProgressThread progressThread = new ProgressThread();

    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                // Runs on the looper of the thread that created the view, so the worker's count
                // becomes a redraw there.
                setProgress(progress);
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing by
            // default.
            return false;
        }
    });


    /**
     * Neither flag has an initializer, so a pendingInit set by a setter called during the
     * ImageView constructor survives; at that point the final Paint fields are not yet assigned,
     * which is why the update is deferred.
     */
    private boolean ready;
    private boolean pendingInit;

    public AroundCircleView(Context context) {
        super(context);
    }

    public AroundCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AroundCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Calls the superclass directly because the override below only validates and never
        // forwards.
        super.setScaleType(defaultScaleType);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AroundCircleView, defStyle, 0);

        // Defaults to 0, meaning no ring is drawn.
        borderWidth = a.getDimensionPixelSize(R.styleable.AroundCircleView_progressWidth, 0);
        borderColor = a.getColor(R.styleable.AroundCircleView_progressColor, DEFAULT_BORDER_COLOR);
        borderBgColor = a.getColor(R.styleable.AroundCircleView_progressBgColor, DEFAULT_BORDER_BG_COLOR);

        a.recycle();

        ready = true;

        // Replays an image update requested while super() was still running.
        if (pendingInit) {
            updateShader();
            pendingInit = false;
        }
    }

    /**
     * 只支持CENTER_CROP
     */
    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // A matching value is accepted but nothing is stored; getScaleType always reports the
        // constant.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius, imagePaint);
        if(borderWidth != 0) {
            //progress 背景
            canvas.drawArc(progressRect, -90, 360, false, progressBgPaint);
            canvas.drawArc(progressRect, -90, progressSweep, false, progressPaint);//外圈
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both rectangles and the radius depend on the view size, so they are rebuilt here.
        updateShader();
    }

    /**
     * 外环进度
     */
    public void setProgress(int mAngle) {
        // Percent to degrees, truncated: 50 gives 180, 100 gives 360, 33 gives 118.8, stored as
        // 118. postInvalidate lets this be called off the UI thread.
        progressSweep = (int) ((3.6*mAngle));//转化为角度
        postInvalidate();
    }

    /**
     * Return the color of the progress
     */
    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        // Updates the paint at once; updateShader reapplies the same colour on its next rebuild.
        progressPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Set the width of the progress that you want to draw
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // Width sets both stroke widths and both rectangles, so a full rebuild is needed.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * Returns a BitmapDrawable's own bitmap, renders a ColorDrawable into one pixel, and draws any
     * other drawable at its intrinsic size or, without one, at the view's unconstrained measured
     * size; gives null for null input or when memory runs out.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try{
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, defaultBitmapConfig);
            } else {
                if (drawable.getIntrinsicWidth() <= 0) {
                    //没有固有尺寸时按测量尺寸创建
                    measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int height = getMeasuredHeight();
                    int width = getMeasuredWidth();
                    bitmap = Bitmap.createBitmap(width, height, defaultBitmapConfig);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), defaultBitmapConfig);
                }
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole bitmap so the drawable is scaled to fill it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }catch(OutOfMemoryError e){
            return null;
        }
    }

    private void updateShader() {
        if (!ready) {
            pendingInit = true;
            return;
        }

        // With no bitmap yet the paints and geometry are left unchanged.
        if (bitmap == null) {
            return;
        }
        //-------image---------
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);
        //-------progress--------
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(borderColor);
        progressPaint.setStrokeWidth(borderWidth);

        progressBgPaint.setStyle(Paint.Style.STROKE);
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setColor(borderBgColor);
        progressBgPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // For a 200x200 view with borderWidth 10 this gives (10,10,190,190), a 180 px square.
        progressRect.set(borderWidth,borderWidth, getWidth()-borderWidth, getHeight()-borderWidth);

        // Integer halving: borderWidth 10 gives an offset of 5, so contentRect becomes
        // (5,5,185,185) and radius 90; an odd width such as 7 gives 3.
        contentRect.set(borderWidth/2,borderWidth/2, progressRect.width()+borderWidth/2, progressRect.height()+borderWidth/2);
        //进度条到内圈半径
        radius = Math.min(contentRect.height()/2, contentRect.width()/2);

        updateMatrix();

        invalidate();
    }

    /**
     * Centre-crop: scales the bitmap so it covers contentRect in both directions and centres the
     * overflow. A 400x200 bitmap in a 180x180 rect has 400*180 > 180*200, so scale is 180/200 =
     * 0.9 and dx is (180 - 360) * 0.5 = -90.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / (float) bitmapHeight;
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = contentRect.width() / (float) bitmapWidth;
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and then shifted by borderWidth.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Resets progress to 0, starts the current thread object, or a new one if stopAnimation
     * cleared it, then reports the start.
     */
    public void startAnimation() {
        running = true;
        progress = 0;
        if (progressThread != null) {
            progressThread.start();
        } else {
            progressThread = new ProgressThread();
            progressThread.start();
        }
        if (animListener != null) {
            animListener.onAnimationStart();
        }
    }

    public void stopAnimation(boolean notify) {
        // Returns early when no thread is held, so a second stop reports no second cancel.
        if (progressThread == null) return;
        progress = 0;
        running = false;
        // SystemClock.sleep ignores interrupts, so the worker notices the stop through the field
        // check after its sleep.
        progressThread.interrupt();
        progressThread = null;
        if (notify) {
            if (animListener != null) {
                animListener.onAnimationCancel();
            }
        }
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    private class ProgressThread extends Thread {
        public void run() {
            super.run();
            while(running && progressThread == this) {
                // Passing 100 takes 101 steps, about three seconds. It stops with notify false so
                // the listener gets onAnimationEnd instead of onAnimationCancel, called on this
                // worker thread.
                if (progress > 100) {
                    stopAnimation(false);
                    if (animListener != null) {
                        animListener.onAnimationEnd();
                    }
                    return;
                }

                SystemClock.sleep(30);
                // Checked again after sleeping so a thread stopped or replaced meanwhile does not
                // bump progress.
                if (progressThread != this) {
                    return;
                }
                progress ++;
                // Sends only a signal; the handler reads the shared progress field itself.
                uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }
    }


    /**
     * onAnimationStart runs on the caller of startAnimation, onAnimationEnd on the worker thread,
     * and onAnimationCancel on the caller of stopAnimation.
     */
    public interface AnimListener {
        void onAnimationStart();
        void onAnimationEnd();
        void onAnimationCancel();
    }
}
