/*
 * Shows coupon entries from a LinkedList in a RecyclerView, one HeaderCouponHolder per item. It
 * records an exposure for each bound coupon that has a redirect URL. The tab id and tab position
 * set through setExposureParams are handed to each holder when it is created, so they must be set
 * before holders are created. Binding runs the base bind, then the holder's bindData, then
 * recordExposure. Every overridden method first offers its call to PatchProxy.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.HeaderCouponHolder;
import com.oblatia.ecomain.model.CouponTabModel;

import java.util.LinkedList;

public class SpecialCouponAdapter extends BaseRecyclerAdapter<HeaderCouponHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long tabId;

    private int tabPosition;

    public SpecialCouponAdapter(Context c, LinkedList items) {
        super(c, items);
    }

    @Override
    public HeaderCouponHolder onCreateViewHolder(ViewGroup container, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this,
                changeQuickRedirect, false, 10693, new Class[]{ViewGroup.class, int.class}, HeaderCouponHolder.class);
        if (result.isSupported) {
            return (HeaderCouponHolder) result.result;
        }
        View convertView = ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.item_header_special_coupon,
                container, false);
        // The holder receives tabId and tabPosition by value, so a later setExposureParams does
        // not reach holders already created.
        HeaderCouponHolder holder = new HeaderCouponHolder(convertView,tabId,tabPosition);
        holder.setContext(getContext());
        return holder;
    }

    @Override
    public void onBindViewHolder(HeaderCouponHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10694,
                new Class[]{HeaderCouponHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        holder.bindData(this, position);
        // Every bind runs recordExposure, which is where this adapter records the exposure.
        recordExposure(position);
    }

    public void setExposureParams(long tabId,int tabPosition){
        this.tabId = tabId;
        this.tabPosition = tabPosition;
    }

    @Override
    public void recordExposure(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10695,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.recordExposure(position);
        // The item is cast to Coupon, so the list must hold only CouponTabModel.Coupon objects or
        // a ClassCastException is thrown here.
        CouponTabModel.Coupon coupon = (CouponTabModel.Coupon) getItem(position);
        if (coupon != null && !TextUtils.isEmpty(coupon.redirect_url)){
            // Exposure positions are 1-based, so position 0 is recorded as "1".
            ExposureRecordDo erd = ExposureRecordDo.getDo("special_coupons",String.valueOf(position+1));
            erd.coupons_id = String.valueOf(coupon.coupon_id);
            // Without a statistics helper, the record is built but dropped.
            if (getStatisticsHelper() != null) {
                getStatisticsHelper().exposureRecord(position, erd);
            }
        }
    }
}
