package com.quasalia.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted into the view with a square crop window on top; the window can be
 * dragged over the picture, and getCroppedImage returns the part of the picture under it.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        cropRect.setEmpty();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cropRect.setEmpty();
    }

    /** Where the fitted picture lies in the view. */
    private boolean updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        if (cropRect.isEmpty()) {
            float side = Math.min(imageRect.width(), imageRect.height()) * 0.8f;
            float left = imageRect.centerX() - side / 2f;
            float top = imageRect.centerY() - side / 2f;
            cropRect.set(left, top, left + side, top + side);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageRect()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !updateImageRect()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
                cropRect.offset(dx, dy);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * The part of the picture under the crop window, in the picture's own pixels; null without a
     * picture.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        if (!updateImageRect() || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return bitmap;
        }
        float scaleX = bitmap.getWidth() / imageRect.width();
        float scaleY = bitmap.getHeight() / imageRect.height();
        int x = (int) Math.max(0, (cropRect.left - imageRect.left) * scaleX);
        int y = (int) Math.max(0, (cropRect.top - imageRect.top) * scaleY);
        int width = (int) Math.min(bitmap.getWidth() - x, cropRect.width() * scaleX);
        int height = (int) Math.min(bitmap.getHeight() - y, cropRect.height() * scaleY);
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
