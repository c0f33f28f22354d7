/*
 * Gives each grid cell a right and/or bottom divider inset, leaving out the bottom inset on the
 * last row and, elsewhere, the right inset on the last column, for a RecyclerView whose adapter
 * may be a HeaderFooterAdapter with a leading header, a trailing footer and full-width ad items.
 * getItemOffsets picks the insets from row and column tests and then clears them for the header
 * and footer. For a GridLayoutManager the column test shifts each position by the extra spans
 * taken by the header and by earlier ads. headerAtStart and fullSpanPositions are refreshed inside
 * getItemOffsets before the column test reads them.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.quasalia.adapter.ProductRecommandAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

/**
 * 处理包含广告条款的Itemdecoration
 */
public class GridDividerDecoration extends ListDividerDecoration{

	/**
	 * Set from hasLeadingHeader at the start of every getItemOffsets call and read by
	 * headerSpanExtra and extraSpansBefore, so the column math uses the value for the item being
	 * measured.
	 */
	private boolean headerAtStart;//是否需要adjustedPosition 运算
	/**
	 * Span sizes used to count extra spans; when null, adjustedPosition falls back to the raw
	 * position.
	 */
	private GridLayoutManager.SpanSizeLookup spanSizeLookup;
  /**
   * Patch hook passed to PatchProxy.proxy at the top of each method; when the proxy reports
   * isSupported, its result replaces the method body.
   */
  public static ChangeQuickRedirect patchRedirect;
	/**
	 * Ad positions in the wrapped adapter's numbering, refreshed by isLastColumn from a wrapped
	 * ProductRecommandAdapter; stays null, or keeps its last value, when no such adapter is found.
	 */
	private List<Integer> fullSpanPositions;//计算全尺寸宽的列，主要是广告条

	/**
	 * spanCount and dividerSize go to the superclass; dividerSize is the inset width used in
	 * getItemOffsets.
	 */
	public GridDividerDecoration(Context context, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int dividerSize) {
		super(context, spanCount, dividerSize);
		this.spanSizeLookup = spanSizeLookup;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, patchRedirect, false, 5699, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
			return;
		}
		// Layout position of this child; the checks below treat 0 as the header slot and
		// childCount - 1 as the footer slot.
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		int columnCount = getSpanCount2(parent);
		// Count comes from the attached adapter, the outer one when wrapped, so an adapter must be
		// set before layout.
		int childCount = parent.getAdapter().getItemCount();

		// Must run before the row and column checks, since isLastColumn reads headerAtStart
		// through adjustedPosition.
		headerAtStart = hasLeadingHeader(parent);//处理是否包含头部嵌套
		// Last row wins over last column: a bottom-row cell keeps only its right inset, even in
		// the last column; a last-column cell above it keeps only its bottom inset; all others get
		// both. outRect is (left, top, right, bottom).
		if (isLastRow(parent, position, columnCount, childCount)) // 如果是最后一行，则不需要绘制底部
			outRect.set(0, 0, dividerSize, 0);
		else if (isLastColumn(parent, position, columnCount, childCount)) //如果是最后一列，则不需要绘制右边
			outRect.set(0, 0, 0, dividerSize);
		else
			outRect.set(0, 0, dividerSize, dividerSize);

		// A header at position 0 spans the row, so its insets are cleared after the choice above.
		if (headerAtStart && position == 0) {//header填充全部
			outRect.set(0, 0, 0, 0);
		}

		// Only the final position is tested, and its insets are cleared only when the
		// HeaderFooterAdapter calls it a footer, so a normal last item keeps the insets chosen
		// above.
		if (position == childCount - 1) {//footer填充全部
			if (isFooterItem(parent, position)){
				outRect.set(0, 0, 0, 0);
			}
		}

	}


	/**
	 * 处理FooterItem,填充全部，解决加载更多出现分割线问题
	 */
	private boolean isFooterItem(RecyclerView parent, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, patchRedirect, false, 5700, new Class[]{RecyclerView.class, Integer.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// True only for a GridLayoutManager whose adapter is a HeaderFooterAdapter reporting a
		// footer at position; every other setup gives false.
		boolean flag = false;
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			if (parent.getAdapter() != null) {
				RecyclerView.Adapter adapter = parent.getAdapter();
				if (adapter instanceof HeaderFooterAdapter) {
					if (((HeaderFooterAdapter) adapter).isFooterPosition(position))
						flag = true;
				}
			}
		}

		return flag;
	}

	/**
	 * 是否嵌套头部
	 */
	private boolean hasLeadingHeader(RecyclerView parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, patchRedirect, false, 5701, new Class[]{RecyclerView.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Same checks as isFooterItem, but asks only whether position 0 is a header.
		boolean flag = false;
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			if (parent.getAdapter() != null) {
				RecyclerView.Adapter adapter = parent.getAdapter();
				if (adapter instanceof HeaderFooterAdapter) {
					if (((HeaderFooterAdapter) adapter).isHeaderPosition(0))
						flag = true;
				}
			}
		}

		return flag;
	}

	/**
	 * For a GridLayoutManager this refreshes fullSpanPositions and uses the span-adjusted test;
	 * for a StaggeredGridLayoutManager it uses raw positions; any other layout manager gives
	 * false.
	 */
	@Override
	public boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, patchRedirect, false, 5702, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		boolean flag = false;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			if (parent.getAdapter() != null) {
				RecyclerView.Adapter adapter = parent.getAdapter();
				if (adapter instanceof HeaderFooterAdapter) {
					RecyclerView.Adapter wrappedAdapter = ((HeaderFooterAdapter) adapter).getWrappedAdapter();
					if (wrappedAdapter != null && wrappedAdapter instanceof ProductRecommandAdapter) {
						// Refreshed on each column check, so ad positions follow the wrapped
						// adapter's current data.
						fullSpanPositions = ((ProductRecommandAdapter) ((HeaderFooterAdapter) adapter).getWrappedAdapter()).getAdPositions();
					}
				}
			}
			flag = isLastColumnAt(pos, spanCount);
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == StaggeredGridLayoutManager.VERTICAL) {
				// Vertical staggered grids use the raw position: with spanCount 3, pos 5 gives
				// (5+1) % 3 == 0, so it is the last column.
				if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
				{
					flag = true;
				}
			} else {
				// In a horizontal staggered grid the last column is the final group of items,
				// starting at lastGroupStart.
				if (pos >= lastGroupStart(childCount, spanCount))// 如果是最后一列，则不需要绘制右边
					flag = true;
			}
		}
		return flag;
	}

	private boolean isLastColumnAt(int pos, int spanCount) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos), new Integer(spanCount)}, this, patchRedirect, false, 5703, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		boolean flag = false;
		// Example with spanCount 2, a header at 0 of span 2 and one ad at wrapped index 2 (layout
		// position 3) of span 2: pos 2 adjusts to 1+0+2=3 and (3+1)%2==0, so it is last; pos 4
		// adjusts to 1+1+4=6, (6+1)%2==1, so it is not; pos 5 adjusts to 7 and is last.
		if ((adjustedPosition(pos) + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
		{
			Log.e("itemView","最后一列pos:"+pos);
			flag = true;
		}
		return flag;
	}

	private int adjustedPosition(int pos) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, patchRedirect, false, 5704, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// Header extra spans plus those of full-span items at or before pos, added to pos, give
		// the cell's index as if every item took one span.
		return headerSpanExtra() + extraSpansBefore(pos) + pos;
	}

	private int headerSpanExtra() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5705, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// No header or no lookup means no header shift.
		if (spanSizeLookup == null || !headerAtStart) {
			return 0;
		}
		return extraSpan(spanSizeLookup.getSpanSize(0));
	}

	/**
	 * 之前header和之前全尺寸
	 */
	private int extraSpansBefore(int pos) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, patchRedirect, false, 5706, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		int extras = 0;
		if (spanSizeLookup != null && fullSpanPositions!=null) {
			// Sorted ascending in place so the loop below may stop at the first ad past pos.
			Collections.sort(fullSpanPositions);
			for (int i = 0; i < fullSpanPositions.size(); i++) {
				int spanPos;
				// With a header at 0, wrapped-adapter ad indexes are one less than layout
				// positions, hence the +1.
				if (headerAtStart) {
					spanPos = fullSpanPositions.get(i) + 1;
				} else {
					spanPos = fullSpanPositions.get(i);
				}
				// The test is >, so an ad at exactly pos counts its own extra spans, which puts a
				// full-width ad in the last column.
				if (spanPos > pos) {
					break;
				}
				extras += extraSpan(spanSizeLookup.getSpanSize(spanPos));
			}
		}
		return extras;
	}

	/**
	 * 一个条目比一列多占的列数
	 */
	private int extraSpan(int spanSize) {
		// Example: span 2 gives 1, span 1 gives 0; sizes below 1 also give 0.
		return (spanSize > 1) ? (spanSize - 1) : 0;
	}
}
