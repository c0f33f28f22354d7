/*
 * Loads coupons for a SpecialCouponFragmentModel, with a SpecialCouponPresenter passed in
 * alongside the Context.
 */
package com.oblatia.ecomain.contract;

import android.content.Context;

import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.sale.SpecialCouponPresenter;

public interface SpecialCouponLoader {
    void loadCoupons(Context context,SpecialCouponFragmentModel model,SpecialCouponPresenter presenter);
}
