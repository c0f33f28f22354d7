/*
 * Draws dividers around RecyclerView items and reserves space for them in the item offsets. Each
 * constructor picks one divider source: the theme's listDivider drawable, a drawable resource, or
 * a solid Paint of a given color. onDraw paints a strip below every attached child and another
 * strip to its right. getItemOffsets reserves dividerSize on the right and bottom, drops the
 * bottom on the last row and drops the right in the last column. getSpanCount2, lastGroupStart and
 * the row and column tests are also used by subclasses. Each method first calls PatchProxy, and
 * when that result isSupported the body is skipped and any proxied value is returned.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A one-entry attribute array, so index 0 of the styled attributes is listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    protected Drawable divider;
    /**
     * The default of 2 stays in effect only for the theme constructor, which never reads a size
     * from the drawable.
     */
    protected int dividerSize = 2;
    protected Paint paint;

    public ListDividerDecoration(Context context) {
        // The TypedArray is recycled once the drawable is read. getDrawable returns null when the
        // theme lacks the attribute, and the draw passes check for that.
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public ListDividerDecoration(Context context, int dividerResId) {
        this.divider = ContextCompat.getDrawable(context, dividerResId);
        // The strip thickness follows the drawable's intrinsic height.
        this.dividerSize = this.divider.getIntrinsicHeight();
    }

    public ListDividerDecoration(Context context, int dividerSize, int color) {
        this.dividerSize = dividerSize;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This constructor leaves divider null, so only the paint
        // draws.
        this.paint = new Paint(1);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 5637, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            // Both passes run on every draw, so each child gets a bottom strip and a right strip.
            this.drawVertical(c, parent);
            this.drawHorizontal(c, parent);
        }
    }

    public int getSpanCount2(RecyclerView parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 5638, new Class[]{RecyclerView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 stands for a layout manager that is neither grid type, such as a linear one.
        // isLastRow and isLastColumn check the same types first, so they never use -1 in
        // arithmetic.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            spanCount = staggeredGridLayoutManager.getSpanCount();
        }

        return spanCount;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if (!PatchProxy.proxy(new Object[]{c, parent}, this, changeQuickRedirect, false, 5639, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                // The bottom strip extends dividerSize past the child's right margin to cover the
                // corner it shares with the right strip. A child spanning 0..100 with bottom 50
                // and size 2 gives the rect (0, 50, 102, 52).
                int right = child.getRight() + params.rightMargin + this.dividerSize;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.dividerSize;
                // Each constructor sets at most one of divider and paint, so at most one of these
                // draws.
                if (this.divider != null) {
                    this.divider.setBounds(left, top, right, bottom);
                    this.divider.draw(c);
                }

                if (this.paint != null) {
                    c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
                }
            }

        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        if (!PatchProxy.proxy(new Object[]{c, parent}, this, changeQuickRedirect, false, 5640, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The right strip runs from the child's top margin edge to its bottom margin edge,
                // and is dividerSize wide.
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                int right = left + this.dividerSize;
                if (this.divider != null) {
                    this.divider.setBounds(left, top, right, bottom);
                    this.divider.draw(c);
                }

                if (this.paint != null) {
                    c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
                }
            }

        }
    }

    /**
     * Where the last group of spanCount items starts: the trailing partial group, or the last full
     * one. 10 items over 3 spans give 9, so only position 9 is last; 9 items give 6.
     */
    static int lastGroupStart(int childCount, int spanCount) {
        // spanCount must not be zero, since % by zero throws ArithmeticException.
        int rest = childCount % spanCount;
        return childCount - (rest == 0 ? spanCount : rest);
    }

    public boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, changeQuickRedirect, false, 5641, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A plain grid fills rows left to right, so with 3 spans the positions 2, 5 and 8 end
            // a row.
            return (pos + 1) % spanCount == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int orientation = staggeredGridLayoutManager.getOrientation();
            // Orientation 1 is StaggeredGridLayoutManager.VERTICAL, where spans are columns, as in
            // a plain grid.
            if (orientation == 1) {
                return (pos + 1) % spanCount == 0;
            } else {
                // In a horizontal staggered grid the last column is the last group of spans.
                return pos >= lastGroupStart(childCount, spanCount);
            }
        } else {
            return false;
        }
    }

    public boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, changeQuickRedirect, false, 5642, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Rows fill in span order, so the last row is the trailing group: 10 items over 3
            // spans give only position 9.
            return pos >= lastGroupStart(childCount, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int orientation = staggeredGridLayoutManager.getOrientation();
            if (orientation == 1) {
                return pos >= lastGroupStart(childCount, spanCount);
            } else {
                // In a horizontal staggered grid the roles swap, and every spanCount-th position
                // ends a row.
                return (pos + 1) % spanCount == 0;
            }
        } else {
            return false;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5643, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int spanCount = this.getSpanCount2(parent);
            // This is the adapter's total count, not the number of attached children, so the
            // last-row test also works for off-screen items.
            int childCount = parent.getAdapter().getItemCount();
            // The row test runs first, so the bottom-right item gets a right inset only: with 9
            // items over 3 spans, position 8 gets (0, 0, dividerSize, 0).
            if (this.isLastRow(parent, pos, spanCount, childCount)) {
                outRect.set(0, 0, this.dividerSize, 0);
            } else if (this.isLastColumn(parent, pos, spanCount, childCount)) {
                outRect.set(0, 0, 0, this.dividerSize);
            } else {
                outRect.set(0, 0, this.dividerSize, this.dividerSize);
            }

        }
    }
}
