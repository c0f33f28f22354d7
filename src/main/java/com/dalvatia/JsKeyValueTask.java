package com.dalvatia;

/**
 * JavaScript 键值对任务适配类
 */
public final class JsKeyValueTask implements Runnable {
    private final JsInterface jsInterface;
    private final String moduleId;
    private final String callBackName;
    
    private JsKeyValueTask(JsInterface jsInterface, String moduleId, String callBackName) {
        this.jsInterface = jsInterface;
        this.moduleId = moduleId;
        this.callBackName = callBackName;
    }
    
    /**
     * Captures moduleId and callBackName so registerFetchData receives them, in that order, when the Runnable
     * runs.
     */
    public static Runnable create(JsInterface jsInterface, String moduleId, String callBackName) {
        return new JsKeyValueTask(jsInterface, moduleId, callBackName);
    }
    
    @Override
    public void run() {
        jsInterface.registerFetchData(moduleId, callBackName);
    }
}
