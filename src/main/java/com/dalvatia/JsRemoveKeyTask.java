package com.dalvatia;

/**
 * JavaScript 存储权限请求任务适配类
 */
public final class JsRemoveKeyTask implements Runnable {
    private final JsInterface jsInterface;
    private final String imgUrl;
    private final String callBackName;
    
    private JsRemoveKeyTask(JsInterface jsInterface, String imgUrl, String callBackName) {
        this.jsInterface = jsInterface;
        this.imgUrl = imgUrl;
        this.callBackName = callBackName;
    }
    
    /**
     * Captures imgUrl and callBackName so requestStoragePermission receives them, in that order, when the
     * Runnable runs.
     */
    public static Runnable create(JsInterface jsInterface, String imgUrl, String callBackName) {
        return new JsRemoveKeyTask(jsInterface, imgUrl, callBackName);
    }
    
    @Override
    public void run() {
        jsInterface.requestStoragePermission(imgUrl, callBackName);
    }
}
