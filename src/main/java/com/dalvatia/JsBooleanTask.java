package com.dalvatia;

import rx.functions.Action1;

/**
 * JavaScript 布尔值任务适配类
 */
public final class JsBooleanTask implements Action1 {
    private final JsInterface$15 owner;
    private final String value;
    
    private JsBooleanTask(JsInterface$15 owner, String value) {
        this.owner = owner;
        this.value = value;
    }
    
    public static Action1 create(JsInterface$15 owner, String value) {
        return new JsBooleanTask(owner, value);
    }
    
    @Override
    public void call(Object result) {
        // The Rx result must be a Boolean; other types throw ClassCastException before
        // sendDeviceInfoToH5 runs.
        owner.sendDeviceInfoToH5(value, (Boolean) result);
    }
}
