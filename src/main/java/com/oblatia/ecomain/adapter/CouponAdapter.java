/*
 * Shows coupon rows in one fixed layout chosen at construction. displayType 1 gives the
 * single-image holder and any other value the two-column grid holder, whatever view type
 * RecyclerView passes in. Each new holder gets the context and, if setListener was called earlier,
 * the SpecialTabRepository as its tab manager. Binding follows ExposureAdapter's path and then the
 * holder's own bindData. Every overridden method first defers to Robust's PatchProxy when a patch
 * handles the call.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.datasource.SpecialTabRepository;
import com.oblatia.ecomain.holder.PromotionGridHolder;
import com.oblatia.ecomain.holder.PromotionImageHolder;
import com.oblatia.ecomain.holder.SpecialItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends ExposureAdapter {
    public static ChangeQuickRedirect redirect;
    /**
     * Fixed for the adapter's life; 1 selects the single layout.
     */
    private int displayType;
    /**
     * Kept apart from ExposureAdapter's own list; getHandlers returns this one.
     */
    private List<Handler> handlers = new ArrayList();
    protected SpecialTabRepository listener;

    @Override
    public int getItemCount() {
        ChangeQuickRedirect patchRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9940, new Class[0], Integer.TYPE);
        // Defers to the base count unless a patch supplies one.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : super.getItemCount();
    }

    public CouponAdapter(Context context, int displayType) {
        super(context);
        this.displayType = displayType;
    }

    @Override
    public SpecialItemHolder createHolder(ViewGroup viewGroup, int viewType) {
        SpecialItemHolder specialItemHolder;
        ChangeQuickRedirect patchRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, 9941, new Class[]{ViewGroup.class, Integer.TYPE}, SpecialItemHolder.class);
        if (proxyResult.isSupported) {
            return (SpecialItemHolder) proxyResult.result;
        }
        // viewType is ignored, so every row uses the same layout; for example, displayType 0 and
        // displayType 2 both inflate the double layout.
        if (this.displayType == 1) {
            View itemView = ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_special_coupon_single, viewGroup, false);
            PromotionImageHolder promotionImageHolder = new PromotionImageHolder(itemView);
            promotionImageHolder.setContext(getContext());
            specialItemHolder = promotionImageHolder;
        } else {
            View itemView = ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_special_coupon_double, viewGroup, false);
            PromotionGridHolder promotionGridHolder = new PromotionGridHolder(itemView);
            promotionGridHolder.setContext(getContext());
            specialItemHolder = promotionGridHolder;
        }
        SpecialTabRepository specialTabRepository = this.listener;
        if (specialTabRepository != null) {
            // The tab manager is applied only at creation, so holders made before setListener keep
            // none.
            specialItemHolder.setTabManager(specialTabRepository);
        }
        return specialItemHolder;
    }

    @Override
    public void bindHolder(SpecialItemHolder specialItemHolder, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{specialItemHolder, new Integer(position)}, this, patchRedirect, false, 9942, new Class[]{SpecialItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Base binding runs first, then the exposure for this position, then the holder binds
            // its data with this adapter.
            super.bindHolder(specialItemHolder, position);
            recordExposure(position);
            specialItemHolder.bindData(this, position);
        }
    }

    @Override
    public void recordExposure(int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 9943, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.recordExposure(position);
        }
    }

    @Override
    public List<Handler> getHandlers() {
        return this.handlers;
    }

    public void setListener(SpecialTabRepository specialTabRepository) {
        this.listener = specialTabRepository;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((SpecialItemHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void bindItemListeners(BaseViewHolder baseViewHolder, int position) {
        // Sends listener binding through bindHolder; the super call inside ExposureAdapter goes
        // straight to the base bindItemListeners, so this does not recurse.
        bindHolder((SpecialItemHolder) baseViewHolder, position);
    }
}
