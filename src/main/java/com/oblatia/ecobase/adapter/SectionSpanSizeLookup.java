/*
 * Tells a GridLayoutManager how many columns each position of a SectionedAdapter takes: section
 * headers and footers fill the whole row and every item takes a single column.
 */
package com.oblatia.ecobase.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * {@link SpanSizeLookup} implementation for {@link SectionedAdapter}
 */
public class SectionSpanSizeLookup extends SpanSizeLookup {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected SectionedAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionSpanSizeLookup(SectionedAdapter<?, ?, ?> adapter,
                                 GridLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 8025, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // With a span count of 3, a header at position 0 returns 3 and an item at position 1
        // returns 1; the adapter's header check rebuilds its index if it is still null, so this
        // works before the adapter has been attached.
        return adapter.isSectionHeader(position) ||
                adapter.isSectionFooter(position) ? layoutManager
                .getSpanCount() : 1;
    }
}
