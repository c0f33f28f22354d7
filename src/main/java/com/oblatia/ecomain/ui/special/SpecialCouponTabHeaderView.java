/*
 * Header for a special-area list whose coupons sit under a second-level tab row. addContentViews
 * inserts a block holding a TabLayout, a horizontal coupon list and a reminder text just above the
 * timer block, and getTabLayout exposes those tabs to the caller. The goods-model and tab-model
 * hooks do nothing, so coupons arrive only through bindCouponModel, which builds a fresh adapter
 * on every call. Set the exposure listener before calling bindCouponModel, because each new
 * adapter reads it at that moment.
 */
package com.oblatia.ecomain.ui.special;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.statistics.ExposureRecordListener;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.ui.adapter.SpecialCouponAdapter;
import com.oblatia.sdk.core.StringUtils2;

import java.util.LinkedList;

/**
 * 专场列表头部View,适用于二级tab的coupon列表
 */

public class SpecialCouponTabHeaderView extends SpecialHeaderBaseView {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays null until createHeaderView has run addContentViews.
     */
    private TabLayout tabLayout;

    private RecyclerView couponRecyclerView;
    private TextView couponRemindView;
    /**
     * Handed to every coupon adapter that bindCouponModel creates; an adapter built before the
     * setter runs gets null.
     */
    private ExposureRecordListener statisticsListener;


    public SpecialCouponTabHeaderView(@NonNull EcoBaseFragment fragment, boolean showTimer) {
        super(fragment, showTimer);
    }

    @Override
    public void addContentViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // headerView is set only by createHeaderView, so without it there is no container to
        // insert into.
        if (headerView == null) {
            return;
        }
        // 添加coupons、tab相关view、分割线
        int timerIndex = headerContainer.indexOfChild(headerView.findViewById(R.id.layout_special_timer_container));
        // -1 from indexOfChild, meaning no timer container child, appends the block at the end;
        // otherwise the block takes the timer's index and pushes the timer down one place.
        int bottomIndex = timerIndex < 0 ? headerContainer.getChildCount() : timerIndex; // 不存在则添加到最后一个view
        View couponCeilingRootView = ViewUtils.getLayoutInflater(activity).inflate(R.layout.tablayout_special_coupons, null, false);
        tabLayout = couponCeilingRootView.findViewById(R.id.special_goods_tablayout);
        couponRecyclerView = couponCeilingRootView.findViewById(R.id.recycler_view_header_coupons);
        couponRemindView = couponCeilingRootView.findViewById(R.id.tv_header_coupon_remind);
        headerContainer.addView(couponCeilingRootView, bottomIndex);
    }

    /**
     * Returns null if called before createHeaderView.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void bindHeaderData() {

    }

    public void bindCouponModel(CouponTabModel couponTabModel) {
        if (PatchProxy.proxy(new Object[]{couponTabModel}, this, patchRedirect, false, 11779, new Class[]{CouponTabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model or an empty coupon list hides both the list and the reminder text.
        if (couponTabModel == null) {
            setCouponsVisible(false);
            return;
        }
        LinkedList<CouponTabModel.Coupon> couponList = couponTabModel.coupon_list;
        if (couponList != null && couponList.size() > 0) {
            // Visibility is switched on before the title check. A non-empty bottom_title leaves
            // the reminder visible with that text, and an empty one hides it again right after.
            setCouponsVisible(true);
            if (!StringUtils2.isEmpty(couponTabModel.bottom_title)) {
                couponRemindView.setText(couponTabModel.bottom_title);
            } else {
                couponRemindView.setVisibility(View.GONE);
            }
            // A new layout manager and adapter are built on each call, replacing any earlier ones
            // instead of updating them.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            couponRecyclerView.setLayoutManager(layoutManager);
            SpecialCouponAdapter couponAdapter = new SpecialCouponAdapter(activity, couponList);
            couponAdapter.setStatisticsHelper(getStatisticsListener());
            // Exposure uses brandAreaId from the base class, which stays 0 until a goods model has
            // gone through handleGoodsModel.
            int requestCode = couponTabModel.coupon_category_id;
            couponAdapter.setExposureParams(brandAreaId, requestCode);
            couponRecyclerView.setAdapter(couponAdapter);
        } else {
            setCouponsVisible(false);
        }
    }

    /**
     * The null checks let this run even before addContentViews has created the views.
     */
    private void setCouponsVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11780, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibilityFlag = visible ? View.VISIBLE : View.GONE;
        if (couponRecyclerView != null) {
            couponRecyclerView.setVisibility(visibilityFlag);
        }

        if (couponRemindView != null) {
            couponRemindView.setVisibility(visibilityFlag);
        }
    }


    @Override
    public void bindGoodsModel(SpecialGoodsModel goodsModel) {
    }

    @Override
    public void bindTabModel(SpecialTabModel model) {

    }

    public ExposureRecordListener getStatisticsListener() {
        return statisticsListener;
    }

    /**
     * Call before bindCouponModel; adapters that already exist keep the listener they were given.
     */
    public void setStatisticsListener(ExposureRecordListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }
}
