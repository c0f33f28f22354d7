package com.oblatia.ecobase.model;

import android.content.Context;

import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.abs.IRechargeModel;
import com.oblatia.ecobase.utils.MapUtils;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone top-up orders through the eco API (recharge_phone_create, order_cancel, recharge_report),
 * each request run off the main thread.
 */
public class RechargeModel implements IRechargeModel {

    private void request(final String url, final Map<String, String> params, final LoadCallBack callBack) {
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    return EcoApiClient.getInstance().requestWebUrl(new HttpHelper(), context, url, MapUtils.format(params, true));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onFinish(Object object) {
                if (callBack == null) {
                    return;
                }
                HttpResult result = object instanceof HttpResult ? (HttpResult) object : null;
                if (result != null && result.isSuccess() && result.getResult() instanceof String) {
                    callBack.loadSyccess((String) result.getResult());
                } else {
                    callBack.loadFail(result != null ? result.getCode() : -1, result != null ? result.getErrorMessage() : "");
                }
            }
        });
    }

    @Override
    public void createOrder(Map<String, String> params, LoadCallBack callBack) {
        request(UrlConstants.rechargePhoneCreateUrl, params, callBack);
    }

    @Override
    public void cancelOeder(String orderSn, LoadCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_sn", orderSn);
        request(UrlConstants.orderCancelUrl, params, callBack);
    }

    @Override
    public void submotPayResult(String orderSn, String payResult, LoadCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_sn", orderSn);
        params.put("pay_result", payResult);
        request(UrlConstants.rechargeReportUrl, params, callBack);
    }
}
