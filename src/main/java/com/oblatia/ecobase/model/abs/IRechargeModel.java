package com.oblatia.ecobase.model.abs;

import com.oblatia.ecobase.data.LoadCallBack;

import java.util.Map;

/**
 * Orders of the phone top-up: create one, cancel it, report how its payment ended. Each answer
 * goes to the callback as the raw answer text.
 */
public interface IRechargeModel {
    void createOrder(Map<String, String> params, LoadCallBack callBack);

    void cancelOeder(String orderSn, LoadCallBack callBack);

    void submotPayResult(String orderSn, String payResult, LoadCallBack callBack);
}
