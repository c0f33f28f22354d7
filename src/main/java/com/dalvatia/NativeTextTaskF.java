/*
 * Holds one string and, when run, passes it to the static NativeInterface.finishWithJsResult, so
 * no NativeInterface instance is needed.
 */
package com.dalvatia;

/**
 * 原生文本任务F适配类
 */
public final class NativeTextTaskF implements Runnable {
    private final String text;
    
    private NativeTextTaskF(String text) {
        this.text = text;
    }
    
    public static Runnable create(String text) {
        return new NativeTextTaskF(text);
    }
    
    @Override
    public void run() {
        NativeInterface.finishWithJsResult(text);
    }
}
