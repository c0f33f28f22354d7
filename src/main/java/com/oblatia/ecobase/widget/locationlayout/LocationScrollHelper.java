/*
 * Keeps an EcoLocationLayout tab strip in step with a RecyclerView. The positions list holds the
 * adapter position where each tab's section starts. updateSelectedIndex and updateTabOnScroll
 * choose the tab whose section lies at an anchor y and push it with needScrollTo false.
 * alignToPosition scrolls an attached item's top to the anchor. onRecyclerScrolled fades the
 * header and footer views while item 0 crosses a band between top and bottom. The chained setters
 * must all be called before any scroll method, and currentIndex tracks the selected tab separately
 * from the layout.
 */
package com.oblatia.ecobase.widget.locationlayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位滚动
 */
public class LocationScrollHelper {
    private View headerView, footerView;
    private EcoLocationLayout locationLayout;
    private HeaderFooterAdapter adapter;
    /**
     * Section start positions in ascending order, one per tab index; binarySearch needs that
     * order.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * Last tab index pushed to the layout. It starts at 0, matching the layout's reset, and
     * setPositions does not reset it.
     */
    private int currentIndex;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Adds up dy between frames and is overwritten while item 0 is the first visible item.
     * setOffset lets the caller seed it.
     */
    private int offset;

    /**
     * When scrolling down, selects section i once the item after the first visible one starts that
     * section and its top has reached the anchor. When scrolling up, steps back one tab when that
     * next item starts the current section and the first visible item still extends below the
     * anchor. For example, with positions [2, 5, 9], currentIndex 1 and first visible item 4
     * reaching past the anchor, the selection moves to tab 0.
     */
    public void updateTabOnScroll(int scrollY, int anchor) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (scrollY > 0) {
            if (firstPosition + 1 <= adapter.getItemCount() - 1) {
                View firstView = layoutManager.findViewByPosition(firstPosition + 1);
                if (firstView != null && firstView.getTop() <= anchor) {
                    for (int i = 0; i < this.positions.size(); i++) {
                        if (firstPosition + 1 == this.positions.get(i) && currentIndex != i) {
                            locationLayout.updateSelection(currentIndex, i, false);
                            currentIndex = i;
                        }
                    }
                }
            }
        } else {
            View firstView = layoutManager.findViewByPosition(firstPosition);
            if (firstView != null && firstView.getBottom() > anchor) {
                for (int i = 0; i < this.positions.size(); i++) {
                    if ((firstPosition + 1 < adapter.getItemCount() - 1) && firstPosition + 1 == this.positions.get(i)) {
                        if (currentIndex > 0 && currentIndex == i) {
                            locationLayout.updateSelection(currentIndex, currentIndex - 1, false);
                            currentIndex--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Relies on child i being adapter position first + i. For example, position 7 with first
     * visible 5 uses child 2, and a top of 300 with an anchor of 120 scrolls by 180. Items that
     * are not attached are ignored.
     */
    public void alignToPosition(int position, int anchor) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int offsetPosition = position - firstPosition;
        if (offsetPosition >= 0 && offsetPosition < recyclerView.getChildCount()) {
            View view = recyclerView.getChildAt(offsetPosition);
            int top = view.getTop();
            int moveY = top - anchor;
            recyclerView.scrollBy(0, moveY);
        }
    }

    public LocationScrollHelper setHeaderView(View headerView) {
        this.headerView = headerView;
        // Header and footer start fully transparent until onRecyclerScrolled fades them in.
        this.headerView.setAlpha(0);
        return this;
    }

    public LocationScrollHelper setFooterView(View footerView) {
        this.footerView = footerView;
        this.footerView.setAlpha(0);
        return this;
    }

    public LocationScrollHelper setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public LocationScrollHelper setLocationLayout(EcoLocationLayout locationLayout) {
        this.locationLayout = locationLayout;
        return this;
    }

    public LocationScrollHelper setPositions(List<Integer> positions) {
        this.positions.clear();
        this.positions.addAll(positions);
        return this;
    }

    public LocationScrollHelper setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The cast needs a LinearLayoutManager already set on the RecyclerView.
        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        return this;
    }

    /**
     * Does anything only while item 0 is the first visible item. The local offset holds item 0's
     * bottom edge, which shadows the field. For example, with top 100, bottom 300 and item 0's
     * bottom at 250 while scrolling up, the field becomes 50 and the alpha becomes 50 / 200 =
     * 0.25.
     */
    public void onRecyclerScrolled(int dy, int top, int bottom) {
        int distance = bottom - top;
        int position = layoutManager.findFirstVisibleItemPosition();
        offset += dy;

        if (position == 0) {
            View topView = recyclerView.getChildAt(position);
            int offset = topView.getBottom();
            int offsetTopY = topView.getTop();
            if (offset == top) {
                this.offset = distance;
            } else if (offset > top && dy < 0) {
                this.offset = bottom - offset;
            }
            // A negative value means item 0's bottom is below the band, and item 0's full height
            // is used instead.
            if (this.offset < 0) {
                this.offset = recyclerView.getChildAt(position).getHeight();
            }

            // Hides the views only when item 0 sits exactly at the top.
            if (this.offset <= 0) {
                //已经在顶部，置为0
                if (offsetTopY == 0) {
                    footerView.setAlpha(0);
                    headerView.setAlpha(0);
                    ViewUtils.setVisibleOrGone(footerView, false);
                }
            } else if (this.offset > 0 && this.offset < distance) {
                //距离顶部一个alpha渐变
                ViewUtils.setVisibleOrGone(footerView, true);
                float alpha = this.offset / (float) distance;
                footerView.setAlpha(alpha);
                headerView.setAlpha(alpha);
            } else {
                //滑出区域全显示
                footerView.setAlpha(1);
                headerView.setAlpha(1);
            }
        }
    }

    public void updateSelectedIndex(int anchor) {
        // The field is never null because it is initialized. An empty list leaves the selection
        // unchanged.
        if (this.positions == null || this.positions.size() <= 0) {
            return;
        }

        // For example, with positions [2, 5, 9] and position 6 below the anchor, the tab becomes
        // index 1.
        int position = findPositionBelow(layoutManager.findFirstVisibleItemPosition(), anchor);
        int downloadIndex = binarySearch(this.positions, position, 0, this.positions.size() - 1);

        if (currentIndex != downloadIndex) {
            locationLayout.updateSelection(currentIndex, downloadIndex, false);
            currentIndex = downloadIndex;
        }
    }

    /**
     * Walks forward one position per recursion until an item's bottom passes the anchor. If a view
     * is not attached, or the position runs past the end, the last adapter position is returned.
     */
    private int findPositionBelow(int downloadPosition, int anchor) {
        int firstPosition = downloadPosition;
        View view = layoutManager.findViewByPosition(firstPosition);
        if (view == null || firstPosition > adapter.getItemCount() - 1) {
            downloadPosition = adapter.getItemCount() - 1;
        } else {
            if (view.getBottom() > anchor) {
                downloadPosition = firstPosition;
            } else {
                downloadPosition = findPositionBelow(firstPosition + 1, anchor);
            }
        }

        return downloadPosition;
    }

    /**
     * Needs an ascending list and start <= end. Once two or fewer entries remain, a value below
     * the end entry returns start when the start entry is at or below it, else start - 1 (at
     * least 0); otherwise end. For example, positions [2, 5,
     * 9] with value 6 returns 1.
     */
    public int binarySearch(List<Integer> testArr, int value, int start, int end) {
        // Written as start plus half the span so that middle always stays within start..end.
        int middle = (end - start) / 2 + start;
        int result;
        int middleValue = testArr.get(middle);
        if (end - start < 2) {
            if (value < testArr.get(end)) {
                result = testArr.get(start) <= value ? start : (start > 0 ? (start - 1) : 0);
            } else {
                result = end;
            }
        } else {
            if (middleValue < value) {
                result = binarySearch(testArr, value, middle + 1, end);
            } else if (middleValue > value) {
                result = binarySearch(testArr, value, start, middle);
            } else {
                result = middle;
            }
        }

        return result;
    }

    /**
     * Seeds the accumulated offset that onRecyclerScrolled adds dy to.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
