/*
 * Draws a download bar on a text view: a rounded border, a rounded fill revealed from the left in
 * proportion to progress, and a centred label. The same label is then redrawn in white, clipped to
 * the filled part. One Paint, RectF and Path are shared by every draw step, and each step resets
 * them first. drawSolidFill paints the fill into cacheBitmap, and drawCachedProgress copies part
 * of it to the screen and then recycles it. The fill must therefore be rebuilt on every onDraw, in
 * that order. setProgress and setText store values and request a redraw.
 */
package com.oblatia.framework.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.oblatia.framework.ui.R;

/**
 * 下载进度条
 */

public class DownLoadScheduleView extends AppCompatTextView {
    //---------------------------边框相关-------------------------------- 
    private Paint paint = new Paint();
    /**
     * 边框的矩形
     */
    private RectF borderRect = new RectF();
    /**
     * 边框的绘制路径
     */
    private Path borderPath = new Path();
    /**
     * 八个圆角的半径
     */
    private float cornerRadii[] = new float[8];
    /**
     * 边框的宽度
     */
    private float strokeWidth = 0;
    /**
     * 边框的颜色
     */
    private int strokeColor = 0;

    //---------------------------进度相关--------------------------------
    /**
     * 0-100
     */
    private int progress = 0;
    /**
     * 进度的底色
     */
    private int solidColor = 0;
    /**
     * Passed as defStyleAttr and defStyleRes; 0 means no default style is applied.
     */
    private final static int DEFAULT_NONE_A = 0;
    private final static int DEFAULT_NONE_B = 0;

    //---------------------------控件文字--------------------------------
    private String text = " ";
    private float textSize = 0;
    private int textColor = 0;

    // ---------------------------构造函数--------------------------------
    public DownLoadScheduleView(Context context, AttributeSet attrs) {
        // Only this constructor reads XML attributes. The one-argument form keeps the defaults:
        // text " ", size 0, colours 0.
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DownLoadScheduleView(Context context) {
        super(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DownLoadView, DEFAULT_NONE_A, DEFAULT_NONE_B);
        strokeColor = t.getInteger(R.styleable.DownLoadView_dlv_strokeColor, 0);
        strokeWidth = t.getDimension(R.styleable.DownLoadView_dlv_strokeWidth, 0);

        solidColor = t.getInteger(R.styleable.DownLoadView_dlv_solidColor, 0);

        // getString returns null when the attribute is absent. Later steps replace a null or empty
        // text with " " or "" before using it.
        text = t.getString(R.styleable.DownLoadView_dlv_viewText);
        textSize = t.getDimension(R.styleable.DownLoadView_dlv_viewTextSize, 0);
        textColor = t.getColor(R.styleable.DownLoadView_dlv_viewTextColor, 0);

        // 默认的圆角设置，如果设置了其他圆角请单独设置覆盖默认值
        float radius = t.getDimension(R.styleable.DownLoadView_dlv_radius, 0);
        // Each corner takes an x and a y radius, in Path.addRoundRect order: top-left, top-right,
        // bottom-right, bottom-left.
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = radius;
        }
        // 单独设置的圆角覆盖默认值
        float topLeftRadius = t.getDimension(R.styleable.DownLoadView_dlv_topLeftRadius, 0);
        float topRightRadius = t.getDimension(R.styleable.DownLoadView_dlv_topRightRadius, 0);
        float bottomLeftRadius = t.getDimension(R.styleable.DownLoadView_dlv_bottomLeftRadius, 0);
        float bottomRightRadius = t.getDimension(R.styleable.DownLoadView_dlv_bottomRightRadius, 0);
        // A per-corner value overrides the default only when it is positive: radius 8 with topLeft
        // 12 gives [12,12,8,8,8,8,8,8].
        if (topLeftRadius > 0) {
            cornerRadii[0] = topLeftRadius;
            cornerRadii[1] = topLeftRadius;
        }
        if (topRightRadius > 0) {
            cornerRadii[2] = topRightRadius;
            cornerRadii[3] = topRightRadius;
        }
        if (bottomRightRadius > 0) {
            cornerRadii[4] = bottomRightRadius;
            cornerRadii[5] = bottomRightRadius;
        }
        if (bottomLeftRadius > 0) {
            cornerRadii[6] = bottomLeftRadius;
            cornerRadii[7] = bottomLeftRadius;
        }
        t.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so TextView completes its own measurement. setMeasuredDimension then
        // replaces the result, and the text size is set so the helpers measure with it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.setTextSize(textSize);
        int defWidth = getSuggestedMinimumWidth();
        int defHeight = getSuggestedMinimumHeight();

        int width = measureWidth(defWidth, widthMeasureSpec);
        int height = measureHeight(defHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED grants at least the suggested minimum.
                result = Math.max(defaultWidth, specSize);
                break;
            case MeasureSpec.AT_MOST:
                if (TextUtils.isEmpty(text)) {
                    text = " ";
                }
                // Measured with the shared paint, set to the configured text size in onMeasure;
                // paddings and the stroke on both sides are added.
                float bw = paint.measureText(text);
                // Example: text 60 px, padding 10 + 10 and stroke 2 give 84, kept below a spec
                // size of 200.
                result = Math.min(specSize, (int) (bw + getPaddingLeft() + getPaddingRight() + strokeWidth * 2));
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int defaultHeight, int measureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultHeight, specSize);
                break;
            case MeasureSpec.AT_MOST:
                if (TextUtils.isEmpty(text)) {
                    text = " ";
                }
                // Height comes from the font, not from the text: ascent -30 and descent 8 give 38,
                // before padding and both strokes are added. Unlike the width, this is not limited
                // by specSize.
                float bh = -paint.ascent() + paint.descent();
                result = (int) (bh + getPaddingTop() + getPaddingBottom() + strokeWidth * 2);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * 设置进度显示的百分比
     *
     * @param pro 进度
     */
    public void setProgress(float pro) {
        // Values outside 0–100 are ignored, and fractions are truncated (42.9 stores 42).
        // postInvalidate lets this be called off the UI thread.
        if (pro < 0 || pro > 100) {
            return;
        }
        this.progress = (int) pro;
        // 重绘之
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw first draws TextView's own text; everything below paints over it.
        super.onDraw(canvas);
        // 去除控件背景，使他透明
        setBackgroundColor(Color.TRANSPARENT);
        // 绘制控件的边框
        drawBorder(canvas);
        // 填充
        drawSolidFill();
        // 绘制进度
        drawCachedProgress(canvas);
        // 绘制控件文字
        drawText(canvas);
        // 绘制进度文字
        drawProgressText(canvas);

    }

    //绘制边框
    private void drawBorder(Canvas canvas) {
        paint.reset();
        borderPath.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setStyle(Paint.Style.STROKE);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.save();

        int width = getDefaultWith();
        int height = getDefaultHeight();
        // 矩形框的宽度平分边框宽度
        borderRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        // 设置绘制路径，并制定每个角的圆角半径
        borderPath.addRoundRect(borderRect, cornerRadii, Path.Direction.CW);

        canvas.drawPath(borderPath, paint);
        canvas.restore();
    }

    Bitmap cacheBitmap;

    /**
     * 绘制填充
     */
    private void drawSolidFill() {
        // Normally null here, because drawCachedProgress recycles and clears the bitmap after
        // every frame. Its size is the current laid-out size.
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(getDefaultWith(), getDefaultHeight(),
                    Bitmap.Config.ARGB_4444);
        }

        Canvas canvasCache = new Canvas(cacheBitmap);

        paint.reset();
        borderPath.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(solidColor);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setStyle(Paint.Style.FILL);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvasCache.save();
        int width = getDefaultWith();
        int height = getDefaultHeight();
        borderRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        borderPath.addRoundRect(borderRect, cornerRadii, Path.Direction.CW);

        // Clipping to the rounded path keeps the fill within the border's corners. This draws only
        // into the off-screen bitmap.
        canvasCache.clipPath(borderPath);
        canvasCache.drawPath(borderPath, paint);

        canvasCache.restore();
    }

    private void drawCachedProgress(Canvas canvas) {
        paint.reset();
        // 根据进度截取区域进行绘制
        int width = getDefaultWith();
        int height = getDefaultHeight();

        borderRect.set(0, 0, width, height);
        // Only the left share of the cached fill is revealed: width 200 at progress 35 shows 70
        // px.
        int cH = (int) (width * (progress / 100f));
        canvas.save();
        borderRect.set(0, 0, cH, height);
        canvas.clipRect(borderRect);
        // Relies on drawSolidFill having created cacheBitmap earlier in the same onDraw.
        canvas.drawBitmap(cacheBitmap, 0, 0, paint);

        canvas.restore();
        // 绘制完回收掉
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // Freed after every frame, so the next drawSolidFill allocates a new bitmap.
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    private int getDefaultWith() {
        // Returns the laid-out size, which is 0 before the first layout.
        return getWidth();
    }

    private int getDefaultHeight() {
        return getHeight();
    }

    /**
     * 绘制控件文字
     */
    private void drawText(Canvas canvas) {
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //----------------------定义字体-------------------------
        paint.setColor(textColor);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        // =====================================================
        // 居中绘制文字,暂时不分段绘制
        // =====================================================
        if (TextUtils.isEmpty(text)) text = "";
        // 获取字符串宽度,高度自己决定

        Rect rect = new Rect();

        // 测量字体宽度，我们需要全部显示出来
        paint.getTextBounds(text, 0, text.length(), rect);
        int w = rect.width();
        // The integer subtraction is halved before widening: 101 - 40 = 61 gives 30.
        float x = (getMeasuredWidth() - w) / 2;
        // 得到基线y
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the font box vertically and converts it to a baseline: height 50, top -30 and
        // bottom 8 give (50 - 8 - 30) / 2 + 30 = 36.
        int y = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(text, x, y, paint);
    }

    /**
     * 绘制进度文字
     */
    @SuppressLint("WrongConstant")
    private void drawProgressText(Canvas canvas) {
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //----------------------定义字体-------------------------
        // white
        paint.setColor(Color.WHITE);


        paint.setTextSize(textSize);

        // 获取字体的度量值，用于绘制文字在线上
        Rect rect = new Rect();
        // Uses the same x and baseline as drawText, so the white copy lies exactly over the
        // coloured label.
        paint.getTextBounds(text, 0, text.length(), rect);
        int w = rect.width();
        float x = (getMeasuredWidth() - w) / 2;

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        float progWidth = (progress / 100f) * getMeasuredWidth();
        // Draws only once the fill has reached the label. Width 200, x 70, w 60 and progress 50
        // give a fill edge at 100, so the clip runs from 70 to 100 and the left half of the label
        // turns white.
        if (progWidth > x) {
            canvas.save();
            // 剪切区域
            float right = Math.min(progWidth, x + (w * 1.1f));
            canvas.clipRect(x, 0, right, getMeasuredHeight());
            canvas.drawText(text, x, baseline, paint);
            canvas.restore();
        }
    }

    public void recycleBitmap() {
        // Does not clear the field; outside onDraw it is usually already null, so this acts only
        // when a bitmap is still held.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
        }
    }

    /**
     * An overload taking String, separate from TextView's setText; it changes only the label this
     * view draws itself.
     */
    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public int getDownloadProgress() {
        // The last accepted whole-number progress, in the range 0–100.
        return progress;
    }

}
