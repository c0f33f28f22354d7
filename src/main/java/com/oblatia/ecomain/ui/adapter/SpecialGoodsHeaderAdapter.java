/*
 * Shows the banner_list of a SpecialGoodsModel in a RecyclerView, one HeaderSpecialGoodsHolder per
 * banner, and passes the whole model to each holder at bind time. The constructor hands
 * banner_list to the base class and keeps the model. setModel swaps only the model that later
 * binds pass on. Every overridden method first offers its call to PatchProxy.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.HeaderSpecialGoodsHolder;
import com.oblatia.ecomain.model.SpecialGoodsModel;

public class SpecialGoodsHeaderAdapter extends BaseRecyclerAdapter<HeaderSpecialGoodsHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SpecialGoodsModel model;

    public SpecialGoodsHeaderAdapter(Context c, SpecialGoodsModel model) {
        // model must be non-null here, because banner_list is read before the field is set.
        super(c, model.banner_list);
        this.model = model;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10696,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The count is left to the base class; no extra rows are added.
        return super.getItemCount();
    }

    @Override
    public HeaderSpecialGoodsHolder onCreateViewHolder(ViewGroup container, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this,
                changeQuickRedirect, false, 10697, new Class[]{ViewGroup.class, int.class},
                HeaderSpecialGoodsHolder.class);
        if (result.isSupported) {
            return (HeaderSpecialGoodsHolder) result.result;
        }
        View convertView = ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_header_special_goods, container, false);
        HeaderSpecialGoodsHolder holder = new HeaderSpecialGoodsHolder(convertView);
        holder.setContext(getContext());
        return holder;
    }

    @Override
    public void onBindViewHolder(HeaderSpecialGoodsHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10698,
                new Class[]{HeaderSpecialGoodsHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        // Each bind passes the current model field, so binds after setModel see the new model.
        holder.bindData(this, position,model);
    }

    /**
     * Changes neither the items given to the base class nor the views already bound, and triggers
     * no refresh.
     */
    public void setModel(SpecialGoodsModel model){
        this.model = model;
    }
}
