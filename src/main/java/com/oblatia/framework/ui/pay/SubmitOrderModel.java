package com.oblatia.framework.ui.pay;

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
}
