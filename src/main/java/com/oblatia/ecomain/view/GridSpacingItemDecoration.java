/*
 * Computes RecyclerView item offsets that put a fixed spacing below each item and split the
 * horizontal gaps between neighbouring cells. getItemOffsets caches orientation and span count
 * from the layout manager and looks up the item's span size and span index. applyOffsets then
 * clears the rect and picks offsets from the edge tests isTopEdge, isStartEdge and isEndEdge.
 * Grid, staggered grid and linear layout managers are handled; for any other kind the span count
 * stays -1 and no offsets are applied. Each method returns the patch proxy's result instead of
 * running its own body when the proxy reports the call as supported.
 */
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

/**
 * Adds spacing below every item, plus spacing between neighbouring cells, split so that cells in a
 * vertical grid keep equal widths. Orientation and span count are read from the layout manager on
 * first use and then cached.
 * A layout manager swapped in later is not picked up.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Serves both as the orientation treated as vertical (RecyclerView's VERTICAL is 1) and as the
   * span size of each item in staggered and linear layouts.
   */
  private static final int DEFAULT_VALUE = 1;

  /**
   * Pixel gap used for the bottom offset and for the horizontal gaps; set only by the constructor.
   */
  private int spacing;
  /**
   * -1 means not yet read; it is filled on the first getItemOffsets call and is not refreshed
   * afterwards.
   */
  private int orientation = -1;
  /**
   * Stays -1 while the layout manager is none of the handled kinds, so getItemOffsets queries it
   * again on every call and then returns early.
   */
  private int spanCount = -1;

  public GridSpacingItemDecoration(int bottomMargin, int orientation) {
    spacing = bottomMargin;

  }


  /**
   * The span count must be cached before getSpanIndex runs, because that method reads the field
   * rather than taking the count as an argument.
   */
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (!PatchProxy.proxy(new Object[]{outRect,view,parent,state}, this, patchRedirect, false, 12027, new Class[]{Rect.class,View.class,RecyclerView.class,RecyclerView.State.class},Void.TYPE).isSupported){
      super.getItemOffsets(outRect, view, parent, state);

      if (orientation == -1) {
        orientation = getOrientation(parent);
      }

      if (spanCount == -1) {
        spanCount = getSpanCount(parent);
      }

      // Counts every adapter item, not only attached children; the end-edge tests compare
      // positions against it.
      int childCount = parent.getLayoutManager().getItemCount();
      int childIndex = parent.getChildAdapterPosition(view);

      int itemSpanSize = getSpanSize(parent, childIndex);
      int spanIndex = getSpanIndex(parent, childIndex);

      /* INVALID_SPAN_ID */
      if (spanCount < 1) return;

      // Reached only with a span count of at least 1; otherwise the rect stays as super left it,
      // all zeros.
      applyOffsets(outRect, parent, childCount, childIndex, itemSpanSize, spanIndex);
    }

  }

  /**
   * For a full-row vertical cell, or in horizontal orientation, an edge item gets spacing / 2 on
   * its inner side only. With spacing 30, a start-edge item gets right 15, and integer division
   * turns spacing 15 into 7.
   */
  public void applyOffsets(Rect offsets,
                           RecyclerView parent,
                           int childCount,
                           int childIndex,
                           int itemSpanSize,
                           int spanIndex) {
    if (!PatchProxy.proxy(new Object[]{offsets,parent,new Integer(childCount),new Integer(childIndex),new Integer(itemSpanSize),new Integer(spanIndex)}, this, patchRedirect, false, 12028, new Class[]{Rect.class,RecyclerView.class,int.class,int.class,int.class,int.class},Void.TYPE).isSupported){
      offsets.top = 0;
      offsets.bottom = 0;
      offsets.left = 0;
      offsets.right = 0;

      boolean isTop = isTopEdge(parent, childCount, childIndex, itemSpanSize, spanIndex);
      boolean isLeft = isStartEdge(parent, childCount, childIndex, itemSpanSize, spanIndex);
      boolean isRight = isEndEdge(parent, childCount, childIndex, itemSpanSize, spanIndex);

      if (isTop) {
        offsets.top = 0;
      }

      int horizontalOffset = spacing / 2;
      if (isLeft) {//左侧边界
        offsets.right = horizontalOffset;
      }

      if (isRight) {//右侧边界
        offsets.left = horizontalOffset;
      }

      // In a vertical grid, a cell that does not fill the whole row takes its share of each gap by
      // span position, so every gap is the full spacing and equal spans get equal widths.
      if (orientation == DEFAULT_VALUE && !(isLeft && isRight)) {
        // With spacing 30 and 3 spans, single-span cells at indexes 0, 1 and 2 get left/right
        // 0/20, 10/10 and 20/0. Each gap is then 20+10 or 10+20 = 30, and these values overwrite
        // the spacing / 2 set above.
        offsets.left = spanIndex * spacing / spanCount;
        offsets.right = spacing - (spanIndex + itemSpanSize) * spacing / spanCount;
      }
      // Applied to every item, including the last line, in both orientations.
      offsets.bottom = spacing;
    }

  }

  /**
   * GridLayoutManager is tested before LinearLayoutManager because a grid manager is also a linear
   * one; in the other order every grid would report 1 span.
   */
  public int getSpanCount(RecyclerView parent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, patchRedirect, false, 12029, new Class[]{RecyclerView.class},Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    int spanCount = -1;
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof LinearLayoutManager) {
      spanCount = 1;
    }
    return spanCount;

  }

  public int getSpanSize(RecyclerView parent, int pos) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,new Integer(pos)}, this, patchRedirect, false, 12030, new Class[]{RecyclerView.class,int.class},Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    int ret = -1;
    if (layoutManager instanceof GridLayoutManager) {
      ret = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(pos);
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      ret = DEFAULT_VALUE;
    } else if (layoutManager instanceof LinearLayoutManager) {
      ret = DEFAULT_VALUE;
    }
    return ret;

  }

  /**
   * For a staggered grid the index is position modulo the cached span count, so position 7 with 3
   * spans gives 1.
   */
  public int getSpanIndex(RecyclerView parent, int pos) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,new Integer(pos)}, this, patchRedirect, false, 12031, new Class[]{RecyclerView.class,int.class},Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    int ret = -1;
    if (layoutManager instanceof GridLayoutManager) {
      ret = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(pos, spanCount);
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      ret = pos % spanCount;
    } else if (layoutManager instanceof LinearLayoutManager) {
      ret = 0;
    }
    return ret;

  }

  /**
   * Falls back to 1, treated as vertical, for an unhandled or null layout manager; a
   * GridLayoutManager is answered by the first branch.
   */
  public int getOrientation(RecyclerView parent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, patchRedirect, false, 12032, new Class[]{RecyclerView.class},Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    int ret = DEFAULT_VALUE;
    if (layoutManager instanceof LinearLayoutManager) {
      ret = ((LinearLayoutManager) layoutManager).getOrientation();
    } else if (layoutManager instanceof GridLayoutManager) {
      ret = ((GridLayoutManager) layoutManager).getOrientation();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      ret = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
    }
    return ret;

  }

  /**
   * In a vertical layout this is a cell at span index 0; otherwise it is position 0 or an item
   * that isWithinFirstSpan places in the first line.
   */
  public boolean isStartEdge(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,new Integer(childCount),new Integer(childIndex),new Integer(itemSpanSize),new Integer(spanIndex)}, this, patchRedirect, false, 12033, new Class[]{RecyclerView.class,int.class,int.class,int.class,int.class},boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    boolean ret;
    if (orientation == DEFAULT_VALUE) {
      ret = spanIndex == 0;
    } else {
      ret = childIndex == 0 || isWithinFirstSpan(childIndex < spanCount, parent, childIndex);
    }
    return ret;

  }

  /**
   * Vertically a cell ends its row when span index plus span size reaches the span count, such as
   * index 1 with size 2 in 3 spans.
   */
  public boolean isEndEdge(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,new Integer(childCount),new Integer(childIndex),new Integer(itemSpanSize),new Integer(spanIndex)}, this, patchRedirect, false, 12034, new Class[]{RecyclerView.class,int.class,int.class,int.class,int.class},boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    boolean ret;
    if (orientation == DEFAULT_VALUE) {
      ret = itemSpanSize + spanIndex == spanCount;
    } else {
      ret = isWithinLastSpan(childIndex >= childCount - spanCount, parent, childCount, childIndex, spanIndex);
    }
    return ret;

  }

  public boolean isTopEdge(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,new Integer(childCount),new Integer(childIndex),new Integer(itemSpanSize),new Integer(spanIndex)}, this, patchRedirect, false, 12035, new Class[]{RecyclerView.class,int.class,int.class,int.class,int.class},boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    boolean ret;
    if (orientation == DEFAULT_VALUE) {
      ret = childIndex == 0 || isWithinFirstSpan(childIndex < spanCount, parent, childIndex);
    } else {
      ret = spanIndex == 0;
    }
    return ret;

  }

  /**
   * Sums span sizes from pos back to 0 and checks that they fit in one line. With 3 spans and
   * sizes 1, 1, 2, position 2 passes pos < spanCount but sums to 4 > 3, so it is not in the first
   * line.
   */
  public boolean isWithinFirstSpan(boolean withinSpan, RecyclerView parent, int pos) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(withinSpan ? (byte) 1 : (byte) 0),parent,new Integer(pos)}, this, patchRedirect, false, 12036, new Class[]{boolean.class,RecyclerView.class,int.class},boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    int spanSize = 0;
    if (withinSpan) {
      for (int i = pos; i >= 0; i--) {
        spanSize += getSpanSize(parent, i);
      }
    }
    return withinSpan && spanSize <= spanCount;

  }

  /**
   * Sums span sizes from pos to the last item and checks that they fit in the room from spanIndex
   * to the line end. With 10 single-span items and 3 spans, position 9 at index 0 sums to 1 <= 3,
   * so it counts.
   */
  public boolean isWithinLastSpan(boolean withinLast,
                                  RecyclerView parent,
                                  int childCount, int pos, int spanIndex) {

    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(withinLast ? (byte) 1 : (byte) 0),parent,new Integer(childCount),new Integer(pos),new Integer(spanIndex)}, this, patchRedirect, false, 12037, new Class[]{boolean.class,RecyclerView.class,int.class,int.class,int.class},boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    int spanSize = 0;
    if (withinLast) {
      for (int i = pos; i < childCount; i++) {
        spanSize += getSpanSize(parent, i);
      }
    }
    return withinLast && spanSize <= spanCount - spanIndex;

  }
}
