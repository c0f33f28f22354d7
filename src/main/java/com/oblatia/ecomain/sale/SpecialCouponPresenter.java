/*
 * Requests the coupon tab data through a SpecialCouponLoader and reports each outcome to a
 * SpecialTabView as tab content plus a status code passed to selectTab. loadCoupon starts the
 * request with this presenter as the SpecialTabCallback, and onTabLoaded or onTabError finishes
 * it.
 */
package com.oblatia.ecomain.sale;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecomain.callback.SpecialTabCallback;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.remote.CouponLoader;
import com.oblatia.ecomain.contract.SpecialCouponLoader;
import com.oblatia.ecomain.contract.SpecialTabView;
import com.oblatia.sdk.core.NetworkUtil;

/**
 * 优惠券的tab的数据请求与分发
 */

public class SpecialCouponPresenter extends BasePresenter<SpecialTabView> implements SpecialTabCallback {

    private SpecialCouponLoader repository;

    public SpecialCouponPresenter(SpecialTabView view) {
        super(view);
        repository = new CouponLoader();
    }

    public void loadCoupon(SpecialCouponFragmentModel model) {
        // 加载中
        getView().selectTab(111101);
        repository.loadCoupons(getContext(), model, this);
    }

    private void showTabResult(SpecialTabModel modle) {
        if (modle != null && modle.item_list != null && modle.item_list.size() != 0) {
            getView().selectTab(0);
        } else {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                // 无网络
                getView().selectTab(30300001);
            } else {
                // 无数据
                getView().selectTab(20200001);
            }
        }
    }

    @Override
    public void onTabLoaded(BaseModel<SpecialTabModel> tabModel) {
        // A null result returns without any selectTab call, so the view stays at the loading code
        // that loadCoupon set.
        if (tabModel == null) return;
        if (tabModel.status) {
            // showTabs runs with the data even when it is null or empty. showTabResult then picks
            // 0 only when item_list has at least one entry; otherwise the network check chooses
            // between the two failure codes.
            getView().showTabs(tabModel.data);
            showTabResult(tabModel.data);
        } else {
            getView().selectTab(20200001);
        }
    }

    @Override
    public void onTabError() {
        showTabResult(null);
    }
}
