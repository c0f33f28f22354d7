package com.oblatia.ecomain.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Spacing decoration for grids. Each item gets half the spacing on the side facing its neighbour
 * and the full spacing below it. Header positions get no offsets.
 */
public class GridSpacingDecoration extends GridSpacingItemDecoration {

    /**
     * Robust hot-patch hook. When a loaded patch reports isSupported, its result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int VERTICAL = 1;
    private List<Integer> positions;
    private int headerCount;
    private boolean includeEdge;
    private int cachedOrientation = -1;
    private int cachedSpanCount = -1;
    private int itemSpacing;

    public GridSpacingDecoration(int spacing, int spanCount) {
        super(spacing, spanCount);
        this.itemSpacing = spacing;
        this.positions = new ArrayList<>();

    }

    /**
     * 设置头的数量
     *
     * @param headerCount 头的数量
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A supported patch fully handles this call, so nothing below runs.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 12094, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // NO_POSITION (-1) also returns here, because it is always below a non-negative
        // headerCount. An early return leaves outRect as RecyclerView passed it, with all sides
        // zero.
        int position = parent.getChildAdapterPosition(view);
        // headers get no offsets
        if (position < headerCount) {
            return;
        }
        // applyOffsets resets all four sides, so super's offsets only survive when cachedSpanCount is
        // below 1, i.e. the layout manager is not a known type.
        super.getItemOffsets(outRect, view, parent, state);
        // Orientation and span count are cached on the first non-header item, using -1 as "not
        // read yet". If the layout manager or its span count changes later, that change is not
        // picked up.
        if (cachedOrientation == -1) {
            cachedOrientation = getOrientation(parent);
        }
        if (cachedSpanCount == -1) {
            cachedSpanCount = getSpanCount(parent);
        }

        // This is the adapter item count, not the number of attached children.
        int childCount = parent.getLayoutManager().getItemCount();
        int spanSize = getSpanSize(parent, position);
        // Must run after cachedSpanCount is cached, since the span index is computed from it.
        int spanIndex = getSpanIndex(parent, position);
        if (cachedSpanCount >= 1) {
            applyOffsets(outRect, parent, childCount, position, spanSize, spanIndex);
        }

    }

    @Override
    public void applyOffsets(Rect outRect, RecyclerView parent, int childCount, int position, int spanSize, int spanIndex) {

        if (PatchProxy.proxy(new Object[]{outRect, parent, childCount, position, spanSize, spanIndex}, this, changeQuickRedirect, false, 12095, new Class[]{Rect.class, RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Start from zero so no offset from super leaks through.
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.left = 0;
        outRect.right = 0;
        if (isTopEdge(parent, childCount, position, spanSize, spanIndex)) {
            outRect.top = 0;
        }
        // The first column gets half the spacing on its right and the last column half on its
        // left. With two columns and spacing 20, the gap is 10 + 10 = 20. A full-width item is both
        // start and end, so it gets both halves.
        boolean isStart = isStartEdge(parent, childCount, position, spanSize, spanIndex);
        boolean isEnd = isEndEdge(parent, childCount, position, spanSize, spanIndex);
        if (isStart) {
            outRect.right = itemSpacing / 2;
        }
        if (isEnd) {
            outRect.left = itemSpacing / 2;
        }
        // In a vertical grid, a cell that does not fill the whole row takes its share of each gap by
        // span position, so every gap is the full spacing and equal spans get equal widths.
        if (cachedOrientation == VERTICAL && !(isStart && isEnd)) {
            outRect.left = spanIndex * itemSpacing / cachedSpanCount;
            outRect.right = itemSpacing - (spanIndex + spanSize) * itemSpacing / cachedSpanCount;
        }
        // Every non-header item, including the last row, gets the full spacing below it.
        outRect.bottom = itemSpacing;
    }


    @Override
    public int getSpanCount(RecyclerView parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 12096, new Class[]{RecyclerView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first. Otherwise
        // grids would report a single span. Unknown managers yield -1.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        }
        return spanCount;
    }

    @Override
    public int getSpanSize(RecyclerView parent, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(pos)}, this, changeQuickRedirect, false, 12097, new Class[]{RecyclerView.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same Grid-before-Linear order as in getSpanCount. Unknown managers yield -1.
        int spanSize = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(pos);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanSize = 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanSize = 1;
        }
        return spanSize;
    }

    @Override
    public int getSpanIndex(RecyclerView parent, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(pos)}, this, changeQuickRedirect, false, 12098, new Class[]{RecyclerView.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int spanIndex = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions include headers, because the span lookup works on adapter positions.
            spanIndex = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(pos, cachedSpanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Assumes staggered items fill spans in adapter order, which is not guaranteed.
            // StaggeredGridLayoutManager requires at least one span, so the modulo cannot divide
            // by zero.
            spanIndex = pos % cachedSpanCount;
        } else if (!(layoutManager instanceof LinearLayoutManager)) {
            spanIndex = -1;
        }
        return spanIndex;
    }

    @Override
    public int getOrientation(RecyclerView parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 12099, new Class[]{RecyclerView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // VERTICAL matches LinearLayoutManager.VERTICAL (1). Unknown managers are treated as
        // vertical.
        int orientation = VERTICAL;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }
        return orientation;
    }

    /**
     * Determines whether the view at parameter position is the first item in its row.
     *
     * @param pos       - the adapter position of the item in question
     * @param spanIndex - the span index of the item in question
     * @return true if the view is the first item in the row, false otherwise
     */
    @Override
    public boolean isStartEdge(RecyclerView parent,
                               int childCount, int pos, int spanSize, int spanIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(childCount), new Integer(pos), new Integer(spanSize), new Integer(spanIndex)}, this, changeQuickRedirect, false, 12100, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // In vertical layouts a row starts at span index 0. In horizontal layouts the first column
        // is found by summing span sizes.
        if (cachedOrientation == VERTICAL) {
            if (spanIndex == 0) {
                return true;
            }
        } else {
            /**
             * position < spanCount means in first  lines
             */
            return pos == 0 || isWithinFirstSpan((pos < cachedSpanCount), parent,pos);
        }
        return false;
    }

    /**
     * When spanIndex plus spanSize equals the span count, this means that this
     * view is the last item in its row.
     *
     * @param parent     - the RecyclerView for which we determine whether the
     *                   given view is the end of a row
     * @param childCount - the total number of items
     * @param pos        - the adapter position of the item in question
     * @param spanSize   - the span size of the item in question
     * @param spanIndex  - the span index of the item in question
     *
     * @return true if the view referenced by param pos is the last in the row
     */
    @Override
    public boolean isEndEdge(RecyclerView parent,int childCount,
            int pos, int spanSize, int spanIndex ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(childCount), new Integer(pos), new Integer(spanSize), new Integer(spanIndex )}, this, changeQuickRedirect, false, 12101, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cachedOrientation == VERTICAL) {
            // Example: with 3 spans, an item at index 1 with size 2 gives 1 + 2 = 3, so it closes
            // the row.
            if (spanIndex + spanSize == cachedSpanCount) {
                return true;
            }
        } else {
            /**
             * pos >= childCount - spanCount means in last lines.
             */
            return isWithinLastSpan(pos >= (childCount - cachedSpanCount), parent,childCount, pos, spanIndex );
        }
        return false;
    }

    /**
     * The first row is the top edge in vertical orientation.
     * Otherwise, we take the first span index.
     *
     * @param pos        - the adapter position of the item in question
     * @param spanSize   - the span size of the item in question
     * @param spanIndex  - the span index of the item in question
     */
    @Override
    public boolean isTopEdge(RecyclerView parent,
                             int childCount, int pos, int spanSize, int spanIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(childCount), new Integer(pos), new Integer(spanSize), new Integer(spanIndex)}, this, changeQuickRedirect, false, 12102, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Vertical: the first row is every leading item whose summed span sizes still fit into
        // cachedSpanCount. Horizontal: span index 0 is the top.
        if (cachedOrientation == VERTICAL) {
            return pos == 0 || isWithinFirstSpan(pos < cachedSpanCount, parent, pos);
        } else {
            return spanIndex == 0;
        }
    }

    /**
     * Helper method for determining whether a view is the start or end for
     * the row or column.
     * This method takes into account a view's span size - a view with a span size more than
     * 1 may start/end the row if it is near the beginning/end.
     *
     * @param inSpan - within the desired span
     * @param pos    - the adapter position of the view in question
     * @return true if the view is in the desired span, false otherwise
     */
    @Override
    public boolean isWithinFirstSpan(boolean inSpan, RecyclerView parent, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(inSpan ? (byte) 1 : (byte) 0), parent, new Integer(pos)}, this, changeQuickRedirect, false, 12103, new Class[]{Boolean.TYPE, RecyclerView.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The loop only runs when the caller found pos < cachedSpanCount, so it sums at most cachedSpanCount
        // items.
        int spanSizeResult = 0;
        if (inSpan) {
            // within desired span - find how many views will occupy that span.
            for (int i = pos; i >= 0; i--) {
                spanSizeResult += getSpanSize(parent, i);
            }
        }
        // Example with 3 spans: sizes 1,1 at positions 0,1 give 2 at position 1, so it is in the
        // first row. If position 0 has size 3, position 1 sums to 4 and is not.
        return inSpan && spanSizeResult <= cachedSpanCount;
    }

    /**
     * Helper method for determining whether a view is the start or end for
     * the row or column.
     * This method takes into account a view's span size - a view with a span size other than
     * 1 may start/end the row if it is near the beginning/end.
     *
     * @param inSpan     - within the desired span
     * @param childCount - the total number of items
     * @param pos        - the adapter position of the item in question
     * @param spanIndex  - the span index of the item in question
     *
     * @return true if the view is in the desired span, false otherwise
     */
    @Override
    public boolean isWithinLastSpan(boolean inSpan, RecyclerView parent, int childCount, int pos, int spanIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(inSpan ? (byte) 1 : (byte) 0), parent, new Integer(childCount), new Integer(pos), new Integer(spanIndex)}, this, changeQuickRedirect, false, 12104, new Class[]{Boolean.TYPE, RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The caller passes inSpan only when pos >= childCount - cachedSpanCount, so the loop covers at
        // most cachedSpanCount trailing items.
        int spanSizeResult = 0;
        if (inSpan) {
            // within desired span - find how many views will occupy that span.
            for (int i = pos; i < childCount; i++) {
                spanSizeResult += getSpanSize(parent, i);
            }
        }
        // Example with 3 spans and 10 items: position 8 at span index 0 sums 2 <= 3, and position
        // 9 at index 1 sums 1 <= 2, so both are in the last row.
        return inSpan && (spanSizeResult <= cachedSpanCount - spanIndex);
    }
}
