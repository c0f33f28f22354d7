/*
 * A base RecyclerView adapter for promotion lists of TaeChildItemModel that supplies the exposure
 * recording its subclasses call for each bound row. Holders come from createHolder, which
 * subclasses override. Both onBindViewHolder and bindItemListeners funnel into bindHolder, which
 * runs the base listener binding. recordExposure fills in an item id when the model lacks one and
 * reports it to the statistics helper. Each method first lets Robust's PatchProxy take over when a
 * patch supports the call.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.holder.SpecialItemHolder;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are read through getItem and cast to TaeChildItemModel, so the list must hold only that
 * type or its subclasses.
 */
public class ExposureAdapter<T extends TaeChildItemModel> extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect redirect;
    private List<Handler> handlers = new ArrayList();

    @Override
    public int getItemCount() {
        ChangeQuickRedirect patchRedirect = redirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9937, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : super.getItemCount();
    }

    public ExposureAdapter(Context context) {
        super(context);
    }

    /**
     * Returns no holder at this level; subclasses override it, and onCreateViewHolder hands its
     * result straight to RecyclerView.
     */
    public SpecialItemHolder createHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    public void bindHolder(SpecialItemHolder specialItemHolder, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{specialItemHolder, new Integer(position)}, this, patchRedirect, false, 9938, new Class[]{SpecialItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Calls the base class version directly, so the bindItemListeners override below,
            // which calls back into bindHolder, is not re-entered.
            super.bindItemListeners(specialItemHolder, position);
        }
    }

    // Also records an exposure event for the item at this position.
    @Override
    public void recordExposure(int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 9939, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.recordExposure(position);
            // The base hook runs first, then the item at this position is read.
            TaeChildItemModel taeChildItemModel = (TaeChildItemModel) getItem(position);
            if (taeChildItemModel != null) {
                // name is only logged; a null name prints as "null".
                Logger.log(getClass().getSimpleName(), "recordExposure:position = " + position + " name" + taeChildItemModel.name);
                if (TextUtils.isEmpty(taeChildItemModel.item_id)) {
                    // Falls back to the item_id query parameter of redirect_url and stores it on
                    // the model, so later exposures of the same item skip the parse.
                    taeChildItemModel.item_id = ParamUtils.getUrlParamString("item_id", taeChildItemModel.redirect_url);
                }
                // Items with no id from either source are not reported.
                if (!TextUtils.isEmpty(taeChildItemModel.item_id)) {
                    ExposureRecordDo exposureRecordDo = ExposureRecordDo.get("", taeChildItemModel.item_id);
                    // With no statistics helper attached, nothing is recorded.
                    if (getStatisticsHelper() != null) {
                        getStatisticsHelper().exposureRecord(position, exposureRecordDo);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list itself, so callers share it and can change it.
     */
    public List<Handler> getHandlers() {
        return this.handlers;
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
        bindHolder((SpecialItemHolder) baseViewHolder, position);
    }
}
