/*
 * Displays its image cropped to a circle, with an optional stroked ring as a border. Every image
 * setter converts the input to a Bitmap and calls updateShader. updateShader wraps the bitmap in a
 * clamped BitmapShader, computes the border and image radii from the view size, and then has
 * updateMatrix scale and center the bitmap center-crop style inside the bordered area. onDraw then
 * fills circles with these paints. isReady and pendingSetup defer shader setup requested before
 * init() has run. Each method first asks PatchProxy whether a patch handles the call.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 废弃。
 */
@Deprecated
public class CircleShapeImageView extends ImageView {
    public static ChangeQuickRedirect changeRedirect;
    private static final int SHAPE_CIRCLE = 1;

    private static final int SHAPE_NONE = 0;

    private static final int DEFAULT_BORDER_COLOR = 0xFF000000;

    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float imageRadius;
    private float borderRadius;
    /**
     * These flags carry no initializers, so a pendingSetup value set during the superclass
     * constructor survives until init() reads it.
     */
    private boolean isReady;
    private boolean pendingSetup;
    /**
     * Final fields with initializers are only assigned after the superclass constructor returns,
     * which is why updateShader must not touch them before isReady is true.
     */
    private final RectF drawRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;

    public CircleShapeImageView(Context context) {
        super(context);
        init();
    }

    public CircleShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CircleShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 15594, new Class[0], Void.TYPE).isSupported){
            // Calls super directly because this class's own setScaleType ignores its argument.
            super.setScaleType(DEFAULT_SCALE_TYPE);
            isReady = true;

            // Replays a shader setup requested while the superclass constructor was still running,
            // for example when it applied a source image.
            if (pendingSetup) {
                updateShader();
                pendingSetup = false;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 15595, new Class[0], Void.TYPE).isSupported){
            super.onFinishInflate();
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // Always reports CENTER_CROP, which matches the cropping that updateMatrix actually
        // performs.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only the shader circle and border are painted, and
        // nothing is painted when there is no drawable.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeRedirect, false, 15596, new Class[]{Canvas.class}, Void.TYPE).isSupported
                && getDrawable() != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeRedirect, false, 15597, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            super.onSizeChanged(w, h, oldw, oldh);
            // The radii and rectangles depend on getWidth()/getHeight(), so they are recomputed on
            // every size change.
            updateShader();
        }
    }


    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // Color alone does not affect geometry, so only the paint is updated and the shader is
        // left as is.
        if (!PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, changeRedirect, false, 15598, new Class[]{Integer.TYPE}, Void.TYPE).isSupported
                && borderColor != this.borderColor) {
            this.borderColor = borderColor;
            borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (!PatchProxy.proxy(new Object[]{new Integer(borderWidth)}, this, changeRedirect, false, 15599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported
                && borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            // Width changes both radii and the inset image area, so the whole shader setup is
            // redone.
            updateShader();
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        if (!PatchProxy.proxy(new Object[]{bm}, this, changeRedirect, false, 15600, new Class[]{Bitmap.class}, Void.TYPE).isSupported){
            super.setImageBitmap(bm);
            bitmap = bm;
            updateShader();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeRedirect, false, 15601, new Class[]{Drawable.class}, Void.TYPE).isSupported){
            super.setImageDrawable(drawable);
            bitmap = drawableToBitmap(drawable);
            updateShader();
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeRedirect, false, 15602, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            super.setImageResource(resId);
            bitmap = drawableToBitmap(getDrawable());
            updateShader();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        if (!PatchProxy.proxy(new Object[]{uri}, this, changeRedirect, false, 15603, new Class[]{Uri.class}, Void.TYPE).isSupported){
            super.setImageURI(uri);
            bitmap = drawableToBitmap(getDrawable());
            updateShader();
        }
    }

    /**
     * Returns null for a null drawable, a drawable without intrinsic size, or when allocation runs
     * out of memory. A ColorDrawable has
     * no intrinsic size, so it is rendered 1x1 and the CLAMP shader stretches that pixel.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeRedirect, false, 15604, new Class[]{Drawable.class}, Bitmap.class);
        if (proxyResult.isSupported){
            return (Bitmap) proxyResult.result;
        }else if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // Reuses the bitmap returned by BitmapDrawable.getBitmap instead of rendering the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds cover the whole bitmap so the drawable renders over every pixel of it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void updateShader() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 15605, new Class[0], Void.TYPE).isSupported){
            // Requests arriving before init() are remembered and replayed there.
            if (!isReady) {
                pendingSetup = true;
            } else if (bitmap != null) {

                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                imagePaint.setAntiAlias(true);
                imagePaint.setShader(bitmapShader);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
                bitmapHeight = bitmap.getHeight();
                bitmapWidth = bitmap.getWidth();

                viewRect.set(0F, 0F, getWidth(), getHeight());
                // Half the smaller side minus half the border, so the centered stroke stays inside
                // the view. For example, a 100x80 view with border 4 gives min(38, 48) = 38.
                borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
                // The image area is inset by the full border width on every side. In the same
                // example it is 92x72, giving imageRadius = 36.
                drawRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
                imageRadius = Math.min(drawRect.height() / 2.0f, drawRect.width() / 2.0f);
                updateMatrix();
                invalidate();
            }
        }
    }

    private void updateMatrix() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 15606, new Class[0], Void.TYPE).isSupported){
            float scale;
            float dx = 0;
            float dy = 0;

            shaderMatrix.set(null);
            // Compares aspect ratios by cross-multiplying, without division. A relatively wider
            // bitmap is scaled to the area's height and centered horizontally; otherwise it is
            // scaled to the width and centered vertically.
            if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
                scale = drawRect.height() / (float) bitmapHeight;
                // For example, a 200x100 bitmap in a 92x72 area: 200*72 > 92*100, so the scale is
                // 0.72 and dx = (92-144)*0.5 = -26.
                dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
            } else {
                scale = drawRect.width() / (float) bitmapWidth;
                dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
            }
            shaderMatrix.setScale(scale, scale);
            // Adding 0.5 then casting truncates toward zero, so dx -26 becomes -25. Adding
            // borderWidth shifts the image into the inset area, giving -21 with border 4.
            shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }
    }
}
