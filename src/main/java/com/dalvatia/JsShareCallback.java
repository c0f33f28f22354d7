/*
 * Adapts Rx Action1 so that, once the Boolean result arrives, it is added after the six values
 * captured at create and all are passed to addCalendarEvent.
 */
package com.dalvatia;

import rx.functions.Action1;

/**
 * JavaScript 布尔结果回调适配类
 */
public final class JsShareCallback implements Action1 {
    private final JsInterface jsInterface;
    private final long orderId;
    private final long productId;
    private final String title;
    private final String url;
    private final int type;
    private final String extra;
    
    /**
     * orderId and productId are both long and travel in this order through create and the
     * constructor, so swapping them at a call site compiles silently.
     */
    private JsShareCallback(JsInterface jsInterface, long orderId, long productId, 
                           String title, String url, int type, String extra) {
        this.jsInterface = jsInterface;
        this.orderId = orderId;
        this.productId = productId;
        this.title = title;
        this.url = url;
        this.type = type;
        this.extra = extra;
    }
    
    public static Action1 create(JsInterface jsInterface, long orderId, long productId,
                          String title, String url, int type, String extra) {
        return new JsShareCallback(jsInterface, orderId, productId, title, url, type, extra);
    }
    
    @Override
    public void call(Object result) {
        jsInterface.addCalendarEvent(orderId, productId, title, url, type, extra, (Boolean) result);
    }
}
