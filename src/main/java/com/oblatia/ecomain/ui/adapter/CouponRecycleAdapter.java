/*
 * Wraps a CouponAdapter in the header/footer adapter so the coupon list can show header and footer
 * views, and keeps its own reference to the wrapped adapter.
 */
package com.oblatia.ecomain.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.widget.recycle.HeaderFooterAdapter;
import com.oblatia.ecomain.adapter.CouponAdapter;
import com.oblatia.ecomain.holder.SpecialItemHolder;

public class CouponRecycleAdapter extends HeaderFooterAdapter<CouponAdapter> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same instance that is passed to the super constructor.
     */
    private CouponAdapter model;

    public CouponRecycleAdapter(CouponAdapter model){
        super(model);
        this.model = model;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder instanceof SpecialItemHolder){
        }
    }
}
