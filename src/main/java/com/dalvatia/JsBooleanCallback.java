package com.dalvatia;

import rx.functions.Action1;

/**
 * JavaScript 布尔值回调适配类
 */
public final class JsBooleanCallback implements Action1 {
    private final JsInterface jsInterface;
    private final String imgUrl;
    private final String callBackName;
    
    private JsBooleanCallback(JsInterface jsInterface, String imgUrl, String callBackName) {
        this.jsInterface = jsInterface;
        this.imgUrl = imgUrl;
        this.callBackName = callBackName;
    }
    
    /**
     * Holds imgUrl and callBackName until the Rx result arrives, then passes all three to saveImageToAlbum.
     */
    public static Action1 create(JsInterface jsInterface, String imgUrl, String callBackName) {
        return new JsBooleanCallback(jsInterface, imgUrl, callBackName);
    }
    
    @Override
    public void call(Object result) {
        // The result must be a Boolean; any other type throws ClassCastException here.
        jsInterface.saveImageToAlbum(imgUrl, callBackName, (Boolean) result);
    }
}
