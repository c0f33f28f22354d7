/*
 * Arranges child views left to right in rows, starting a new row whenever the next child, margins
 * included, would pass the width inside the padding. onMeasure adds up row widths and heights to
 * size the container. onLayout then repeats the same wrapping to fill the parallel lists
 * lineViews, lineHeights and lineWidths, and places each row using the tag_gravity setting.
 * Children always get MarginLayoutParams, which is what lets both passes cast their params safely.
 * Each method first asks PatchProxy whether a patch takes over the call.
 */
package com.oblatia.ecobase.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {
    /**
     * Static redirect hook that every PatchProxy.proxy call in this class passes along with its
     * method index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FlowLayout";

    /**
     * Parallel lists rebuilt on every onLayout pass: index i in all three describes the same row.
     * Row widths include each child's left and right margins but not the container padding.
     */
    protected List<List<View>> lineViews = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    /**
     * Working list for the row being filled; once a row is finished, the list belongs to lineViews
     * and a fresh one replaces it.
     */
    private List<View> currentLine = new ArrayList<>();

    /**
     * Holds one of the three GRAVITY_ values read from tag_gravity; any other number matches no
     * case in onLayout, so cl is left unchanged.
     */
    private int gravity;
    private static final int GRAVITY_START = -1;
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_END = 1;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the tag_gravity attribute from the TagFlowLayout styleable, falling back to
        // GRAVITY_START, and recycles the TypedArray once the value is copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_START);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算宽度和高度
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9425, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mWidth tracks the widest finished row and mHeight the sum of finished row heights;
        // lineWidth and lineHeight describe the row still being filled.
        int mWidth = 0;
        int mHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        //获取子view的个数
        int cCount = getChildCount();
        //获取父控件允许的大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            int childHeight = 0;
            //getChildView测量完毕后才能获得
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    mWidth = Math.max(lineWidth, mWidth);
                    mHeight += lineHeight;
                }

            } else {
                //测量子View的宽和高
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                //得到子View的LayoutParams
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                //子view占据的宽度
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                //子view占据的高度要考虑到外边距
                childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                //换行时，将行总宽度和行总高度取最大值，行总高度需要累加
                if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    mWidth = Math.max(mWidth, lineWidth);
                    lineWidth = childWidth;
                    mHeight += lineHeight;
                    lineHeight = childHeight;
                } else {
                    //不换行，取最大高度
                    lineHeight = Math.max(lineHeight, childHeight);
                    //累加行宽
                    lineWidth += childWidth;
                }

                // The last visible child never triggers a wrap for its own row, so the row it sits
                // in is added here. With no children the totals stay 0 and only padding is
                // measured.
                if (i == cCount - 1) {
                    // 最后一行 高度需要累加
                    mWidth = Math.max(lineWidth, mWidth);
                    mHeight += lineHeight;
                }
            }
        }
        //解决wrap_content失效的问题
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : mWidth + getPaddingLeft() + getPaddingRight(), heightMode == MeasureSpec.EXACTLY ? heightSize : mHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放子view
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 9426, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // onLayout can run many times, so the row lists from the last pass are emptied before the
        // rows are rebuilt.
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        //按照每一行的view来存储
        int width = getWidth();
        // 记录当前行的宽度，用于换行的判断
        int lineWidth = 0;
        // 记录当前行的高度，用于累加和换行的定位
        int lineHeight = 0;

        //获取子view的个数
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 记录当前行的高度
                lineHeights.add(lineHeight);
                // 记录当前行的view
                lineViews.add(currentLine);
                // 记录每行的宽度
                lineWidths.add(lineWidth);
                // 重置行宽
                lineWidth = 0;
                // 重置行的高度
                lineHeight = childHeight + lp.bottomMargin + lp.topMargin;
                // 重置行的view
                currentLine = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }

        // 记录最后一行
        lineHeights.add(lineHeight);
        // 记录每行的宽度
        lineWidths.add(lineWidth);
        // 记录当前行的view
        lineViews.add(currentLine);
        // cl is the left edge where the next child's margin box starts; ct is the top of the
        // current row.
        int cl = getPaddingLeft();
        int ct = getPaddingTop();

        // 得到总行数
        int lineCount = lineViews.size();

        for (int i = 0; i < lineCount; i++) {
            currentLine = lineViews.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            switch (gravity) {
                case GRAVITY_START:
                    cl = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // Example: width 300, row width 200 and padding 10 on each side give cl = 50.
                    cl = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_END:
                    // Puts the row against the right padding. Example: width 300, row width 200
                    // and right padding 10 give cl = 90.
                    cl = width - lineWidths.get(i) - getPaddingRight();
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The child's own bounds sit inside its margins; its measured size fixes the right
                // and bottom edges.
                int lc = cl + lp.leftMargin;
                int tc = ct + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // Advances past the child's whole footprint, the same amount that was added to
                // lineWidth, so the row ends exactly at cl plus the stored row width.
                cl += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each row is as tall as its tallest child plus that child's vertical margins.
            ct += lineHeight;
        }

    }

    /**
     * 与当前ViewGroup对应的布局参数
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when children are inflated from XML, so layout_margin attributes are read into the
        // params.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 9427, new Class[]{AttributeSet.class}, LayoutParams.class);
        if (patchResult.isSupported) {
            return (LayoutParams) patchResult.result;
        }
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9428, new Class[0], LayoutParams.class);
        if (patchResult.isSupported) {
            return (LayoutParams) patchResult.result;
        }
        // Given to children added without params: wrap_content both ways with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 由已有布局参数生成带外边距的布局参数
     */
    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 9429, new Class[]{LayoutParams.class}, LayoutParams.class);
        if (patchResult.isSupported) {
            return (LayoutParams) patchResult.result;
        }
        // Converts params that failed checkLayoutParams, keeping only their width and height.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for any other type makes ViewGroup convert the params through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts in
        // onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

}
