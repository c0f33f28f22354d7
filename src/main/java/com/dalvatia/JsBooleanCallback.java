package com.dalvatia;

import rx.functions.Action1;

/**
 * JavaScript 布尔值回调适配类
 */
public final class JsBooleanCallback implements Action1 {
    private final JsInterface jsInterface;
    private final String key;
    private final String value;
    
    private JsBooleanCallback(JsInterface jsInterface, String key, String value) {
        this.jsInterface = jsInterface;
        this.key = key;
        this.value = value;
    }
    
    /**
     * Holds key and value until the Rx result arrives, then passes all three to saveImageToAlbum.
     */
    public static Action1 create(JsInterface jsInterface, String key, String value) {
        return new JsBooleanCallback(jsInterface, key, value);
    }
    
    @Override
    public void call(Object result) {
        // The result must be a Boolean; any other type throws ClassCastException here.
        jsInterface.saveImageToAlbum(key, value, (Boolean) result);
    }
}
