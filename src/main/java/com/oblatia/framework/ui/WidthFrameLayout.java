/*
 * A FrameLayout that, when both srcWidth and srcHeight attributes are non-zero, takes its width
 * from the parent's measure spec and forces its height to keep the srcWidth:srcHeight ratio.
 * readAttributes reads the pair once at construction. onMeasure turns them into exact specs for
 * FrameLayout's own measuring, so children are measured against that fixed box.
 */
package com.oblatia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 宽度由父布局决定，高度按 srcWidth / srcHeight 的比例等比例计算
 */
public class WidthFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Attributes are not read here, so srcWidth and srcHeight stay 0 and the layout measures like
     * a plain FrameLayout.
     */
    public WidthFrameLayout(@NonNull Context context) {
        super(context);
    }

    public WidthFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WidthFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WidthFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 14231, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // Both values default to 0 when absent, and a 0 in either one disables the ratio in
        // onMeasure.
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.WidthFrameLayout);
        srcWidth = attributeArray.getInteger(R.styleable.WidthFrameLayout_srcWidth, 0);
        srcHeight = attributeArray.getInteger(R.styleable.WidthFrameLayout_srcHeight, 0);
        attributeArray.recycle();
    }

    private int srcWidth;
    private int srcHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14232, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (srcWidth != 0 && srcHeight != 0) {
            // getDefaultSize(0, spec) gives the spec's size for EXACTLY or AT_MOST and 0 for
            // UNSPECIFIED; a width of 0 then makes the height 0 too.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            // 高度根据使用图片的宽度固定大小
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            // Integer math, multiplying before dividing: width 1080 with srcWidth 750 and
            // srcHeight 300 gives 1080*300/750 = 432, with any remainder dropped.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize * srcHeight / srcWidth, MeasureSpec.EXACTLY);
        }

        // When the ratio applies this receives the exact specs, so FrameLayout sets the final
        // measured size and measures its children against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
