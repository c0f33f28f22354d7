package com.oblatia.framework.ui.pay;

/**
 * Told the outcome of a payment started by the shop pages.
 */
public interface PayResultCallback extends PayCallback {
}
