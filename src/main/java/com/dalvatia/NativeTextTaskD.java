/*
 * Holds one string and, when run, passes it to the static NativeInterface.finishWithJsResultD, so
 * no NativeInterface instance is needed.
 */
package com.dalvatia;

/**
 * 原生文本任务D适配类
 */
public final class NativeTextTaskD implements Runnable {
    private final String text;
    
    private NativeTextTaskD(String text) {
        this.text = text;
    }
    
    public static Runnable create(String text) {
        return new NativeTextTaskD(text);
    }
    
    @Override
    public void run() {
        NativeInterface.finishWithJsResultD(text);
    }
}
