/*
 * RelativeLayout that paints a background bitmap with rounded corners under its children. The
 * bitmap comes from the custom_background attribute or from either setter, and the radius defaults
 * to 15 dp unless corner_radius is given. On every draw, the bitmap is scaled to the measured size
 * and masked into a rounded rectangle. The result is drawn before the superclass drawing, so
 * children still appear on top.
 */
package com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.library.R;
import com.library.util.DensityUtil;

/**
 * 说明：Rectangle with custom rounded corners view
 * custom rectangle view
 */
public class RoundCornerRelativeLayout extends RelativeLayout {

    private Bitmap backgroundBitmap;

    private int cornerRadius;

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);//调用onDraw绘图
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Default used when corner_radius is absent; the attribute loop below may overwrite it.
        cornerRadius = DensityUtil.dipToPx(context, 15.0f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundBGRelativeLayout, defStyleAttr, 0);

        int n = typedArray.getIndexCount();
        // Only attributes actually set in XML or style appear in this index list, so absent ones
        // keep their defaults.
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.RoundBGRelativeLayout_custom_background) {
                int drawableId = typedArray.getResourceId(attr, 0);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
            } else if (attr == R.styleable.RoundBGRelativeLayout_corner_radius) {
                // getDimension returns pixels as a float, and the cast drops the fraction; for
                // example, 10.7 becomes 10.
                this.cornerRadius = (int) typedArray.getDimension(attr, cornerRadius);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap, only the normal layout drawing happens.
        if (null != backgroundBitmap) {
            final int viewWidth = getMeasuredWidth();
            final int viewHeight = getMeasuredHeight();

            //Scale the bitmap to be the same size as the view
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, viewWidth, viewHeight, false);

            //Construct the rounded bitmap
            final Bitmap roundedCornerBitmap = roundBitmap(scaledBitmap, viewWidth, viewHeight);

            //Draw the bitmap to the view, at 0,0
            canvas.drawBitmap(roundedCornerBitmap, 0.0f, 0.0f, null);
        }
        super.onDraw(canvas);
    }

    /**
     * The rounded rectangle is drawn first as an opaque mask. SRC_IN then keeps the bitmap's
     * pixels only where the mask has alpha, so the corners outside it stay transparent.
     */
    private Bitmap roundBitmap(Bitmap bitmap, int width, int height) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(targetBitmap);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), cornerRadius, cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return targetBitmap;
    }

    /**
     * Call this to update the bitmap using a drawable resource
     */
    public void setBGResource(int resourceId) {
        // Decodes and then invalidates, so the new background appears at the next draw.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        invalidate();
    }

    /**
     * Call this to update the bitmap using a bitmap resource
     */
    public void setBGBitmap(Bitmap bitmap) {
        // Keeps the caller's bitmap as given; it is scaled afresh at each draw.
        backgroundBitmap = bitmap;
        invalidate();
    }
}
