/*
 * Wraps another RecyclerView adapter so that extra header views come before its items and footer
 * views come after them, all in one list. Positions are split into three ranges (headers, then
 * wrapped items, then footers), and each method turns a position into a range plus an index inside
 * it. Every header and footer gets its own negative view type, which onCreateViewHolder maps back
 * to its stored View. configureLayoutManager should be called once the RecyclerView has its layout
 * manager and before holders are created, so that grid spans and staggered full-span layout params
 * apply.
 */
package com.oblatia.ecobase.widget.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description     添加adapterHeaderView
 */
public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; when set, the grid span lookup asks it which wrapped items take the full row.
     */
    private SpanChecker spanChecker;
    private HeaderBinder headerBinder;
    private FooterBinder footerBinder;

    public class ExtraViewInfo {
        public View view;
        public int key;
    }

    /**
     * Header view types run from -1024 upward, one per header, and footer types from -2048 upward;
     * being negative, they stay apart from any wrapped types that are non-negative.
     */
    private final static int headerOffset = -1024;
    private final static int footerOffset = -2048;
    /**
     * Keys are taken from list size at insertion, so the first header is -1024, the second -1023,
     * and so on.
     */
    private ArrayList<ExtraViewInfo> headerViews = new ArrayList<ExtraViewInfo>();
    private ArrayList<ExtraViewInfo> footerViews = new ArrayList<ExtraViewInfo>();
    private final T wrappedAdapter;
    /**
     * Set by configureLayoutManager and read when header and footer holders are created.
     */
    private boolean isStaggered;

    public HeaderFooterAdapter(T wa) {
        wrappedAdapter = wa;
    }

    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    public interface SpanChecker {
        boolean isFullSpan(int position);
    }

    public void addHeaderView(View v) {
        if (v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        ExtraViewInfo info = new ExtraViewInfo();
        info.view = v;
        // A distinct type per header keeps RecyclerView from reusing one header's holder, and thus
        // its single View, for another header.
        info.key = headerOffset + headerViews.size();
        headerViews.add(info);
        notifyDataSetChanged();
    }

    /**
     * When needRear is true, every footer key is rewritten in reverse list order; with 3 footers
     * the keys become -2046, -2047 and -2048. Because onCreateViewHolder looks up the view by key
     * offset, footer slot 0 then shows the last footer, slot 2 the first.
     */
    public void insertFooterView(View view, boolean needRear ) {
        if (view == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        ExtraViewInfo info = new ExtraViewInfo();
        info.view = view;
        info.key = footerOffset + footerViews.size();
        footerViews.add(info);
        if (needRear) {
            for (int i = 0; i < footerViews.size(); i++) {
                footerViews.get(i).key = footerOffset + footerViews.size() - i - 1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike removeHeaderViews, this notifies only when there was something to clear.
     */
    public void removeFooterViews() {
        if (footerViews != null && footerViews.size() > 0) {
            footerViews.clear();
            notifyDataSetChanged();
        }
    }

    public void removeHeaderViews() {
        if (headerViews != null) {
            headerViews.clear();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        insertFooterView(view, false);
    }

    public List<View> getHeaderViews() {
        ArrayList<View> headers = new ArrayList<>(getHeaderCount());
        for (ExtraViewInfo vi : headerViews) {
            headers.add(vi.view);
        }
        return headers;
    }

    public List<View> getFooterViews() {
        ArrayList<View> headers = new ArrayList<>(getHeaderCount());
        for (ExtraViewInfo vi : footerViews) {
            headers.add(vi.view);
        }
        return headers;
    }

    /**
     * For a GridLayoutManager, headers and footers fill a whole row, and wrapped items fill one
     * only if the span checker says so. For a StaggeredGridLayoutManager, the flag makes later
     * header and footer holders full-span.
     */
    public void configureLayoutManager(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = isHeaderPosition(position) || isFooterPosition(position);
                    if (spanChecker != null) {
                        // If headers and footers are NOT considered part of children
                        boolean isFullSpan = isHeaderOrFooter || spanChecker.isFullSpan(position - headerViews.size());
                        return isFullSpan ? layoutManager.getSpanCount() : 1;
                    } else {
                        return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
                    }
                }
            });
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            isStaggered = true;
        }
    }

    /**
     * Hidden views keep their item slots, since the counts and getItemCount are unchanged.
     */
    public void setHeadersVisible(boolean visible) {
        for (ExtraViewInfo vi : headerViews) {
            vi.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public void setFootersVisible(boolean visible) {
        for (ExtraViewInfo vi : footerViews) {
            vi.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    private boolean isHeaderViewType(int viewType) {
        return viewType >= headerOffset && viewType < headerOffset + headerViews.size();
    }

    private boolean isFooterViewType(int viewType) {
        return viewType >= footerOffset && viewType < footerOffset + footerViews.size();
    }

    /**
     * Header positions are 0 to headerCount-1; footers start right after the last wrapped item.
     */
    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= headerViews.size() + wrappedAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewType(viewType)) {
            // viewType is at least headerOffset here, so the difference is already the list index:
            // -1022 gives header 2.
            int headerPos = Math.abs(viewType - headerOffset);
            return createViewHolderForView(headerViews.get(headerPos).view);
        }
        if (isFooterViewType(viewType)) {
            int footerPos = Math.abs(viewType - footerOffset);
            return createViewHolderForView(footerViews.get(footerPos).view);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * The stored View itself becomes the holder's item view, so each header or footer has one
     * holder for its one View.
     */
    private RecyclerView.ViewHolder createViewHolderForView(View view) {
        if (isStaggered) {
            StaggeredGridLayoutManager.LayoutParams lp = 
                new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }

        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter binds with positions shifted back by the header count, so it never
        // sees header slots.
        if (position < headerViews.size()) {
            bindHeader(holder, position);
        } else if (position < headerViews.size() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerViews.size());
        } else {
            bindFooter(holder, position);
        }
    }

    /**
     * For headers the list position equals the header index. Exceptions thrown by the binder are
     * printed and dropped, so a failing bind leaves the view as it was.
     */
    private void bindHeader(RecyclerView.ViewHolder holder, int position) {
        try {
            if (headerBinder != null && getHeaderCount() > position) {
                headerBinder.bindView(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindFooter(RecyclerView.ViewHolder holder, int position) {
        try {
            if (footerBinder != null) {
                int wrappedItemCount = 0;
                if (wrappedAdapter != null) {
                    wrappedItemCount = wrappedAdapter.getItemCount();
                }
                // Turns the list position into a footer index: with 2 headers and 10 items,
                // position 13 is footer 1.
                int footerIndex = position - getHeaderCount() - wrappedItemCount;
                if (footerIndex>=0) {
                    footerBinder.bindView(holder, footerIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Read fresh from the wrapped adapter on each call; changes inside it reach this list only
        // when this adapter is notified.
        return headerViews.size() + wrappedAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header position i returns the key stored at index i, which onCreateViewHolder maps
            // back to the same header.
            return headerViews.get(position).key;
        }

        if (isFooterPosition(position)) {
            return footerViews.get(position - headerViews.size() - wrappedAdapter.getItemCount()).key;
        }

        // Wrapped items keep the wrapped adapter's own view types, so its onCreateViewHolder gets
        // them unchanged.
        return wrappedAdapter.getItemViewType(position - headerViews.size());
    }

    public SpanChecker getSpanChecker() {
        return spanChecker;
    }

    public void setSpanChecker(SpanChecker spanChecker) {
        this.spanChecker = spanChecker;
    }

    public HeaderBinder getHeaderBinder() {
        return headerBinder;
    }

    public void setHeaderBinder(HeaderBinder headerBinder) {
        this.headerBinder = headerBinder;
    }

    public FooterBinder getFooterBinder() {
        return footerBinder;
    }

    public void setFooterBinder(FooterBinder footerBinder) {
        this.footerBinder = footerBinder;
    }

    /**
     * Called with the footer index, counted from 0 at the first footer, not the list position.
     */
    public interface FooterBinder{
        void bindView(RecyclerView.ViewHolder holder, int index);
    }

    /**
     * Called with the header index, which equals the list position.
     */
    public interface HeaderBinder{
        void bindView(RecyclerView.ViewHolder holder, int index);
    }
}
