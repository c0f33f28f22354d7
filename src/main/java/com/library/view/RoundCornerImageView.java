/*
 * ImageView that rounds its corners by one of two drawing strategies. A uniform radius, from the
 * roundCornerRadius attribute or setRadius, draws the image and then paints everything outside a
 * rounded rectangle with a solid outside color. Per-corner radii alone instead clip the canvas to
 * the rounded path before the image is drawn, so the corners show whatever lies beneath. Radii are
 * read in pixels from XML and kept in an eight-value array shared by both paths. The bounding rect
 * follows the view size from onSizeChanged.
 */
package com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.library.R;

/**
 * 说明：四角可自定义的圆角Imageview
 */
public class RoundCornerImageView extends AppCompatImageView {

    private final int defaultTargetOutSideColor = Color.parseColor("#F3F4F5");
    private int targetOutSideColor = defaultTargetOutSideColor;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float radius;
    private Path clipPath;
    private Path maskPath;
    private int width;
    private int height;
    private Paint paint;
    private boolean roundingEnabled;
    /**
     * Holds x and y radii clockwise from top-left, the order Path.addRoundRect expects. It stays
     * null when no radius was configured until a setter creates it.
     */
    private float[] cornerRadii;
    private RectF rect;
    private Xfermode xfermode;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);
        topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_topLeftRadius, 0);
        topRightRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_topRightRadius, 0);
        bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_bottomLeftRadius, 0);
        bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_bottomRightRadius, 0);
        radius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_roundCornerRadius, 0);
        a.recycle();

        init();
    }

    private void init() {
        // A positive uniform radius takes precedence over any per-corner attributes.
        if (radius > 0) {
            this.cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            this.roundingEnabled = true;
        } else if (topRightRadius > 0 || topLeftRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            this.cornerRadii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
            this.roundingEnabled = true;
        } else {
            this.roundingEnabled = false;
        }
        this.rect = new RectF();
        this.paint = new Paint();
        this.clipPath = new Path();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // 想要显示的部分，a上，b下
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            // 不想要显示的部分，b下，a上
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            maskPath = new Path();
        }
    }

    /**
     * Sets radius as well as the array, so onDraw then uses the outside-color branch. A value of 0
     * or less turns rounding off but leaves the previous radius and array as they were.
     */
    public void setRadius(float radius) {
        if (radius > 0) {
            this.radius = radius;
            this.roundingEnabled = true;
            if (this.cornerRadii == null) {
                this.cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            } else {
                this.cornerRadii[0] =
                        this.cornerRadii[1] =
                                this.cornerRadii[2] =
                                        this.cornerRadii[3] =
                                                this.cornerRadii[4] =
                                                        this.cornerRadii[5] =
                                                                this.cornerRadii[6] =
                                                                        this.cornerRadii[7] = radius;
            }
        } else {
            this.roundingEnabled = false;
        }
    }

    /**
     * Does not clear radius, so if a uniform radius was set earlier, onDraw still uses the
     * outside-color branch with these per-corner values.
     */
    public void setCornerRadii(final float topLeft, final float topRight, final float bottomLeft,
                               final float bottomRight) {
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            this.roundingEnabled = true;
            this.topLeftRadius = topLeft;
            this.topRightRadius = topRight;
            this.bottomLeftRadius = bottomLeft;
            this.bottomRightRadius = bottomRight;
            if (this.cornerRadii == null) {
                this.cornerRadii = new float[]{
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius
                };
            } else {
                this.cornerRadii[0] = this.cornerRadii[1] = this.topLeftRadius;
                this.cornerRadii[2] = this.cornerRadii[3] = this.topRightRadius;
                this.cornerRadii[4] = this.cornerRadii[5] = this.bottomRightRadius;
                this.cornerRadii[6] = this.cornerRadii[7] = this.bottomLeftRadius;
            }
        } else {
            this.roundingEnabled = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        this.updateRect();
    }

    private void updateRect() {
        // Until the first onSizeChanged the rect is empty, so no rounded region exists yet.
        this.rect.set(0, 0, this.width, this.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.roundingEnabled) {
            if (radius > 0) {
                super.onDraw(canvas);
                canvas.save();
                clipPath.reset();
                // Inverse fill covers everything outside the rounded rectangle, so only the corner
                // areas are painted over the image.
                clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
                if (targetOutSideColor != 0) {
                    paint.reset();
                    paint.setColor(targetOutSideColor);
                }
                canvas.drawPath(clipPath, paint);
                canvas.restore();
            } else {
                paint.reset();
                clipPath.reset();
                // Per-corner branch: the clip is applied before super.onDraw, so the image is cut
                // to the rounded shape instead of being covered.
                clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(rect, paint);
                canvas.clipPath(clipPath);
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 若图片最外边有空白，空白部分的颜色
     */
    public void setTargetOutSideColor(int targetOutSideColor) {
        // Zero maps back to the default, so the stored outside color is never 0 through this
        // setter.
        this.targetOutSideColor = targetOutSideColor == 0 ? defaultTargetOutSideColor : targetOutSideColor;
    }
}
