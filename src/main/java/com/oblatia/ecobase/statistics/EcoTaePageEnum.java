package com.oblatia.ecobase.statistics;

/**
 * Taobao / Tmall / Alipay pages the sale statistics recognise in a web page url, each by a path
 * fragment the url contains.
 */
public enum EcoTaePageEnum {
    ORDER_LIST("/olist."),
    ORDER_DETAIL("/odetail."),
    CART("/cart."),
    LOGISTICS_DETAIL("/logistic"),
    RATE_ADD("/rate/add"),
    TMALL_RATE_ADD("rate.m.tmall.com"),
    TB_REFUND("/refund"),
    TMAIL_REFUND("refund.m.tmall.com"),
    ALIPAY("mclient.alipay.com"),
    BATCH_PAYMENT("/batch_payment"),
    TB_ORDER_SUBMIT("buy.m.taobao.com"),
    TMAIL_ORDER_SUBMIT("buy.m.tmall.com"),
    TB_CORE_DETAIL("/awp/core/detail"),
    TMAIL_ITEM_DETAIL("detail.m.tmall.com"),
    CHAOSHI_DETAIL("chaoshi.detail.tmall.com");

    private final String path;

    EcoTaePageEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
