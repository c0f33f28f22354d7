package com.oblatia.framework.ui.pay;

/**
 * Told the outcome of a payment (the order with its result filled in).
 */
public interface PayCallback {
    void onResult(SubmitOrderModel model);
}
