/*
 * Loads the tab data for the special coupon page through a queued task and reports it to a
 * SpecialCouponPresenter. loadCoupons queues a task whose work step calls
 * SalesApi.fetchSpecialTabs. Its finish step sends a non-null model to onTabLoaded and calls
 * onTabError on null. Each method and callback step first offers itself to a hot patch through
 * PatchProxy, and runs its own body only when no patch handles it.
 */
package com.oblatia.ecomain.remote;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.sale.SpecialCouponPresenter;
import com.oblatia.ecomain.contract.SpecialCouponLoader;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

public class CouponLoader implements SpecialCouponLoader {
    /**
     * Patch hook for the outer method. While it is null, the proxy check reports unsupported and
     * the normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void loadCoupons(Context context, SpecialCouponFragmentModel params,
                            SpecialCouponPresenter presenter) {
        // When a patch handles loadCoupons, isSupported is true and no task is queued.
        if (!PatchProxy.proxy(new Object[]{context, params, presenter}, this, patchRedirect, false, 10157, new Class[]{Context.class, SpecialCouponFragmentModel.class, SpecialCouponPresenter.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                // Each anonymous callback declares its own patch hook, separate from the class
                // field.
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10158, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        return SalesApi.fetchSpecialTabs(context, params);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10159, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // fetchSpecialTabs returns null for no network, a failed request, a
                        // non-string body or any caught exception, so all of these end in
                        // onTabError.
                        if (obj != null) {
                            BaseModel<SpecialTabModel> model = (BaseModel<SpecialTabModel>) obj;
                            presenter.onTabLoaded(model);
                        } else {
                            presenter.onTabError();
                        }
                    }
                }
            });
        }
    }

}
