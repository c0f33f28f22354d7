package com.oblatia.ecobase.entitys;

import com.google.gson.annotations.SerializedName;
import com.oblatia.framework.ui.pay.SubmitOrderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReChargeDo implements Serializable {
    public String order_sn;
    public int pay_method;
    public String order_info;
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    /**
     * The payment request for the pay manager: the Alipay order string or the WeChat request
     * fields of this order.
     */
    public SubmitOrderModel changeSubmitOrderModel(int payType) {
        SubmitOrderModel model = new SubmitOrderModel();
        model.order_sn = order_sn;
        model.order_info = order_info;
        model.appId = appid;
        model.partnerId = partnerid;
        model.prepayId = prepayid;
        model.packageValue = packageValue;
        model.nonceStr = noncestr;
        model.timeStamp = timestamp;
        model.sign = sign;
        return model;
    }

    public static class ReChargeDoJson implements Serializable {
        public ReChargeDo NativeMap;
    }
}
