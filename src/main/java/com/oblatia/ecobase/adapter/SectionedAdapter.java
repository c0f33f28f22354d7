/*
 * Flattens sections into one RecyclerView list in which each section is a header row, its item
 * rows and, when hasFooter says so, a footer row. rebuildIndex counts the rows, allocates four
 * parallel arrays and fills them, so any adapter position maps to its section, its index within
 * that section and whether it is a header or footer. The index is rebuilt on attach, on every data
 * notification through ChangeObserver, and lazily while the arrays are still null. View holders
 * are then created and bound by routing to the subclass's header, item or footer callbacks.
 */
package com.oblatia.ecobase.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.AdapterDataObserver;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分组列表与单组列进行统一封装
 *
 * @param <H>  Header 类型
 * @param <VH> Item 类
 * @param <F>  Footer 类
 */
public abstract class SectionedAdapter<H extends ViewHolder, VH extends ViewHolder, F extends ViewHolder>
        extends Adapter<ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default view types. onCreateViewHolder sends -1 to the header factory and -2 to the footer
     * factory, so any type getItemViewTypeAt returns must avoid both.
     */
    protected final static int TYPE_SECTION_HEADER = -1;
    protected final static int TYPE_SECTION_FOOTER = -2;
    protected final static int TYPE_ITEM = -3;

    /**
     * Parallel arrays indexed by adapter position, each of length totalCount, holding the section,
     * the index within it (0 for headers and footers) and the two flags; null until the first
     * rebuild.
     */
    private int[] sectionIndexes = null;
    private int[] itemIndexes = null;
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;
    /**
     * Stays zero until the first rebuild, so the RecyclerView sees an empty list until attach or a
     * notification.
     */
    private int totalCount = 0;

    public SectionedAdapter() {
        super();
        // Rebuilds the index on notifyDataSetChanged and on range notifications such as
        // notifyItemInserted.
        registerAdapterDataObserver(new ChangeObserver());
    }

    public abstract int getSectionCount();

    public abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionHeader(H holder, int section);

    public abstract void onBindItem(VH holder, int section, int position);

    public abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionFooter(F holder, int section);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getItemCountInSection(int section);

    public abstract boolean hasFooter(int section);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8015,
                new Class[]{RecyclerView.class}, void.class).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilding here makes getItemCount correct as soon as the adapter is attached.
        rebuildIndex();
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    private void rebuildIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8016, new Class[0],
                void.class).isSupported) {
            return;
        }
        totalCount = countItems();
        allocateArrays(totalCount);
        fillIndex();
    }

    private int countItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8017,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int itemCount = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // Each section counts one header, its items and an optional footer: 2 items with a
            // footer plus 1 item without gives (1+2+1)+(1+1+0) = 6.
            itemCount += 1 + getItemCountInSection(i) + (hasFooter(i) ? 1 : 0);
        }
        return itemCount;
    }

    private void fillIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8018, new Class[0],
                void.class).isSupported) {
            return;
        }
        int index = 0;
        int sectionCount = getSectionCount();
        // Walks the sections in the same order as countItems, so getSectionCount,
        // getItemCountInSection and hasFooter must return the same values in both passes for index
        // to end exactly at totalCount. In the example above, positions 0 to 5 become header s0,
        // item s0/0, item s0/1, footer s0, header s1, item s1/0.
        for (int s = 0; s < sectionCount; s++) {
            setEntry(index++, true, false, s, 0);
            for (int n = 0; n < getItemCountInSection(s); n++) {
                setEntry(index++, false, false, s, n);
            }
            if (hasFooter(s)) {
                setEntry(index++, false, true, s, 0);
            }
        }
    }

    private void allocateArrays(int count) {
        sectionIndexes = new int[count];
        itemIndexes = new int[count];
        headerFlags = new boolean[count];
        footerFlags = new boolean[count];
    }

    private void setEntry(int position, boolean isHeader, boolean isFooter,
                          int sectionIndex, int itemIndex) {
        headerFlags[position] = isHeader;
        footerFlags[position] = isFooter;
        sectionIndexes[position] = sectionIndex;
        itemIndexes[position] = itemIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 8019, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Only the exact constants are recognised here, so overriding getSectionHeaderViewType or
        // getSectionFooterViewType also needs isHeaderViewType or isFooterViewType overridden, or
        // those rows go to onCreateItemViewHolder.
        if (isHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (isFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8020,
                new Class[]{ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Reads the arrays without a null check; the casts below assume the holder came from the
        // factory that matches this position's view type.
        int section = sectionIndexes[position];
        int index = itemIndexes[position];
        if (isSectionHeader(position)) {
            onBindSectionHeader((H) holder, section);
        } else if (isSectionFooter(position)) {
            onBindSectionFooter((F) holder, section);
        } else {
            onBindItem((VH) holder, section, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 8021, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Checking only sectionIndexes is enough, since all four arrays are allocated together.
        if (sectionIndexes == null) {
            rebuildIndex();
        }
        int section = sectionIndexes[position];
        int index = itemIndexes[position];
        if (isSectionHeader(position)) {
            return getSectionHeaderViewType(section);
        } else if (isSectionFooter(position)) {
            return getSectionFooterViewType(section);
        } else {
            return getItemViewTypeAt(section, index);
        }
    }

    /**
     * Overridable hooks: by default every header shares one type, every footer another and every
     * item a third.
     */
    public int getSectionHeaderViewType(int section) {
        return TYPE_SECTION_HEADER;
    }

    public int getSectionFooterViewType(int section) {
        return TYPE_SECTION_FOOTER;
    }

    public int getItemViewTypeAt(int section, int position) {
        return TYPE_ITEM;
    }

    public boolean isSectionHeader(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 8022, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (headerFlags == null) {
            rebuildIndex();
        }
        return headerFlags[position];
    }

    public boolean isSectionFooter(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 8023, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (footerFlags == null) {
            rebuildIndex();
        }
        return footerFlags[position];
    }

    public boolean isHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    public boolean isFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }

    /**
     * Gives 0 for header and footer positions, and does no rebuild or null check.
     */
    public int getItemIndexInSection(int position) {
        return itemIndexes[position];
    }

    /**
     * Any notification, even a single-item change, recomputes the whole index from the subclass's
     * counts; the positions passed in are ignored.
     */
    class ChangeObserver extends AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8024, new Class[0],
                    void.class).isSupported) {
                return;
            }
            rebuildIndex();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebuildIndex();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuildIndex();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuildIndex();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuildIndex();
        }
    }
}
