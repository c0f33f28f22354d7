/*
 * Header for a special-area list whose coupons are shown without a tab row. After the base class
 * inflates the header, addContentViews inserts a horizontal coupon list above the timer block and
 * an empty vertical block above the bottom separator line. When the base class delivers a goods
 * model, bindGoodsModel fills that list from the first coupon tab if tabs are hidden. bindTabModel
 * passes the tab titles to the hosting fragment when it is a SpecialTabCategoryMainFragment. The
 * coupon views exist only after createHeaderView has run addContentViews, so binding relies on
 * that order.
 */
package com.oblatia.ecomain.ui.special;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.ui.adapter.SpecialCouponAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 专场列表头部View，适用于无tab的coupon列表
 */

public class SpecialCouponHeaderView extends SpecialHeaderBaseView {

    /**
     * Passed to PatchProxy.proxy at the start of each method below; when the proxy reports the
     * call as supported, the method returns without running its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Root of the inflated coupon block; bindCoupons shows or hides it together with the separator
     * line above the coupons.
     */
    private View couponContainer; // 优惠券区域
    private View bottomSeparatorContainer; // 底部区域分割块
    private RecyclerView couponRecyclerView;
    /**
     * Created once in addContentViews with no items; later bindings refill it through replaceItems
     * instead of building a new adapter.
     */
    private SpecialCouponAdapter couponAdapter;

    public SpecialCouponHeaderView(@NonNull EcoBaseFragment fragment, boolean showTimer) {
        super(fragment, showTimer);
    }

    @Override
    public void addContentViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // headerView is set only by createHeaderView, so without it there is no container to
        // insert into.
        if (headerView == null) {
            return;
        }
        // 添加coupons、tab相关view、分割线
        int timerIndex = headerContainer.indexOfChild(headerView.findViewById(R.id.layout_special_timer_container));
        // indexOfChild gives -1 when the timer container is not a direct child, which sends the
        // coupons to the end. If the timer is child 2, the coupon block takes index 2 and the
        // timer moves to 3.
        int bottomIndex = timerIndex < 0 ? headerContainer.getChildCount() : timerIndex; // 不存在则添加到最后一个view
        // Inflated without a parent, so it joins the header only through the addView call below.
        View couponCeilingRootView = ViewUtils.getLayoutInflater(activity).inflate(R.layout.layout_header_special_coupons_without_tab, null, false);
        couponRecyclerView = couponCeilingRootView.findViewById(R.id.header_coupon_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        couponRecyclerView.setLayoutManager(layoutManager);
        couponAdapter = new SpecialCouponAdapter(activity, null);
        couponRecyclerView.setAdapter(couponAdapter);
        couponContainer = couponCeilingRootView;
        headerContainer.addView(couponCeilingRootView, bottomIndex);

        // 底部分割块
        int indexBottomSeparator = headerContainer.indexOfChild(headerView.findViewById(R.id.view_bottom_separator_line));
        int bottomSeparatorIndex = indexBottomSeparator < 0 ? headerContainer.getChildCount() : indexBottomSeparator;
        // Empty full-width vertical block; it is placed just before the bottom separator line, or
        // last if that line is absent.
        LinearLayout bottomSeparatorLayout = new LinearLayout(activity);
        bottomSeparatorContainer = bottomSeparatorLayout;
        bottomSeparatorLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.CENTER;
        bottomSeparatorLayout.setLayoutParams(itemParams);
        headerContainer.addView(bottomSeparatorLayout, bottomSeparatorIndex);
    }

    @Override
    public void bindHeaderData() {

    }

    @Override
    public void bindGoodsModel(SpecialGoodsModel goodsModel) {
        if (PatchProxy.proxy(new Object[]{goodsModel}, this, patchRedirect, false, 11939, new Class[]{SpecialGoodsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsModel != null) {
            // Coupons bind only when tabs are hidden and the first coupon tab has a non-empty
            // list. In every other case the coupon block keeps whatever visibility it had.
            if (goodsModel.is_hide_tab && goodsModel.coupon_tabs != null && goodsModel.coupon_tabs.size() > 0) {
                if (goodsModel.coupon_tabs.get(0) != null && goodsModel.coupon_tabs.get(0).coupon_list != null && goodsModel.coupon_tabs.get(0).coupon_list.size() > 0) {
                    // The first tab's coupon_category_id becomes the request code used for coupon
                    // exposure.
                    bindCoupons(goodsModel.coupon_tabs.get(0).coupon_list, goodsModel.coupon_tabs.get(0).coupon_category_id);
                }
            }
        }
    }

    private void bindCoupons(List<CouponTabModel.Coupon> coupons, int requestCode) {
        if (PatchProxy.proxy(new Object[]{coupons, new Integer(requestCode)}, this, patchRedirect, false, 11940, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list hides the coupon block and its top separator instead of showing an
        // empty row.
        if (coupons != null && coupons.size() > 0) {
            couponContainer.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.view_separator_top_coupons).setVisibility(View.VISIBLE); // coupon上方分割线
            // The adapter receives its own LinkedList filled from the model's coupons, not the
            // model's list itself.
            LinkedList<CouponTabModel.Coupon> couponList = new LinkedList<>();
            couponList.addAll(coupons);
            // brandAreaId was set by the base class's handleGoodsModel just before bindGoodsModel
            // ran, so it matches this goods model.
            couponAdapter.setExposureParams(brandAreaId, requestCode);
            couponAdapter.replaceItems(couponList);
        } else {
            couponContainer.setVisibility(View.GONE);
            headerView.findViewById(R.id.view_separator_top_coupons).setVisibility(View.GONE); // coupon上方分割线
        }
    }

    @Override
    public void bindTabModel(SpecialTabModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 11941, new Class[]{SpecialTabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // True only for a non-null model with a non-empty brand_area_tab_list.
        boolean showBytes = model != null && model.brand_area_tab_list != null && model.brand_area_tab_list.size() > 0;
        if (showBytes) {
            List<SpecialTabModel.TabTagModel> tabTagModels = model.brand_area_tab_list;
            List<String> tabTitles = new ArrayList<>();
            for (SpecialTabModel.TabTagModel tagModel : tabTagModels) {
                if (tagModel != null) {
                    // Null entries are skipped, so the title list can be shorter than the tab
                    // list. A tab with an empty name gets the fallback title "分类".
                    String tabTitle = !TextUtils.isEmpty(tagModel.name) ? tagModel.name : "分类";
                    tabTitles.add(tabTitle);
                }
            }
            // Titles reach the fragment only when it is a SpecialTabCategoryMainFragment; for any
            // other fragment they are dropped.
            if (fragment instanceof SpecialTabCategoryMainFragment) {
                ((SpecialTabCategoryMainFragment) fragment).updateTabTitles(tabTitles);
            }
        }
    }
}
