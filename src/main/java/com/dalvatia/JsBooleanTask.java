/*
 * Adapts Rx Action1 so the result given to call is passed to sendDeviceInfoToH5 on the owner,
 * together with the callback captured at create.
 */
package com.dalvatia;

import rx.functions.Action1;

/**
 * JavaScript 布尔值任务适配类
 */
public final class JsBooleanTask implements Action1 {
    private final JsInterface$15 owner;
    private final String callback;
    
    private JsBooleanTask(JsInterface$15 owner, String callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    public static Action1 create(JsInterface$15 owner, String callback) {
        return new JsBooleanTask(owner, callback);
    }
    
    @Override
    public void call(Object result) {
        // A result that is not a Boolean fails the cast with ClassCastException.
        owner.sendDeviceInfoToH5(callback, (Boolean) result);
    }
}
