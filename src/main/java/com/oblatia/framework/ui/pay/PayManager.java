package com.oblatia.framework.ui.pay;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pays orders through the payment channel of a type (1: Alipay, 2: WeChat). The channels' SDKs
 * plug in as PayChannel; a type without one answers at once that the order is not paid
 * (out_trade_no -1).
 */
public class PayManager {
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int RESULT_NOT_PAID = -1;

    private static volatile PayManager instance;
    private final Map<Integer, PayChannel> channels = new ConcurrentHashMap<>();

    /**
     * A payment SDK: pays the order and calls back with the order's result filled in.
     */
    public interface PayChannel {
        void pay(Activity activity, SubmitOrderModel model, PayCallback callback);
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void registerChannel(int type, PayChannel channel) {
        if (channel != null) {
            channels.put(type, channel);
        }
    }

    public void pay(Activity activity, int type, SubmitOrderModel model, PayCallback callback) {
        PayChannel channel = channels.get(type);
        if (channel == null || activity == null || model == null) {
            if (model != null) {
                model.out_trade_no = RESULT_NOT_PAID;
                model.pay_result = "";
            }
            if (callback != null) {
                callback.onResult(model);
            }
            return;
        }
        channel.pay(activity, model, callback);
    }
}
