package com.oblatia.framework.ui.pay;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An order to pay and its outcome: the order data for the payment app (order_info, or the page
 * for web payments), the app id, and after paying the payment's result code (out_trade_no, 0 for
 * success) and text (pay_result).
 */
public class SubmitOrderModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String order_sn;
    public String order_info;
    public String html;
    public String appId;
    public String abs;
    public int out_trade_no;
    public String pay_result;

    /** WeChat pay request fields (from the order JSON of a WeChat payment). */
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public SubmitOrderModel() {
    }

    /**
     * Reads an order JSON: order_sn / order_info / html / abs, and for WeChat payments appid,
     * partnerid, prepayid, package, noncestr, timestamp, sign (the object itself or its "data").
     */
    public SubmitOrderModel(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        order_sn = data.optString("order_sn", null);
        order_info = data.optString("order_info", null);
        html = data.optString("html", null);
        abs = data.optString("abs", null);
        appId = data.optString("appid", data.optString("appId", null));
        partnerId = data.optString("partnerid", null);
        prepayId = data.optString("prepayid", null);
        packageValue = data.optString("package", null);
        nonceStr = data.optString("noncestr", null);
        timeStamp = data.optString("timestamp", null);
        sign = data.optString("sign", null);
        if (order_info == null) {
            // a WeChat order is handed on as its JSON
            order_info = data.toString();
        }
    }
}
