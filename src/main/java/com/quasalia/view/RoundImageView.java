/*
 * Draws the view's drawable through a BitmapShader and fills a rounded rectangle of the view's
 * size with it. The corner radius is read once, in the constructor, from the RoundCornerImageView
 * corner_radius attribute. Each onDraw turns the current drawable into a bitmap with
 * drawableToBitmap, scales that bitmap so it covers the whole view, and paints it. The matrix and
 * the anti-aliased paint are created once and reused across draws, while a new shader is built on
 * every draw.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoundImageView extends AppCompatImageView {
    private BitmapShader shader;
    private Matrix matrix;
    private Paint paint;
    private int cornerRadius;
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect,false,5728,new Class[]{Context.class, AttributeSet.class},Void.TYPE).isSupported){
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // The radius is read in pixels. When the attribute is absent the radius is 0, so the
        // drawable fills a plain rectangle.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_corner_radius,0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,false,5729,new Class[]{Canvas.class},Void.TYPE).isSupported){
            return;
        }
        if (getDrawable() == null) {
            return;
        }
        // super.onDraw is never called, so ImageView's scaleType has no effect here and placement
        // comes only from the shader matrix.
        Bitmap bitmap = drawableToBitmap(getDrawable());
        shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // The scale has no translation, so the image stays anchored at the top-left and any
        // overflow is cut off at the right or bottom. A 400x400 bitmap in a 200x100 view gives
        // max(0.5, 0.25) = 0.5, which makes a 200x200 image whose lower 100 px fall outside the
        // view.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                    getHeight() * 1.0f / bitmap.getHeight());
        }
        // 设置缩放比例
        matrix.setScale(scale, scale);
        // 设置变换矩阵
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // 绘制圆角矩形
        canvas.drawRoundRect(new RectF(0, 0,getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
    }

    /**
     * drawable转bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect,false,5730,new Class[]{Drawable.class},Bitmap.class);
        if(proxyResult.isSupported){
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        // 取drawable的长宽
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap, so that bitmap's pixel size, not the
            // drawable's bounds, drives the scale in onDraw.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports 0 or less, so the view's own width or
            // height is used instead.
            int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // 建立对应bitmap
            bitmap = Bitmap.createBitmap(w, h,
                    config);
            // 建立对应bitmap的画布
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            // 把drawable内容画到画布中
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
