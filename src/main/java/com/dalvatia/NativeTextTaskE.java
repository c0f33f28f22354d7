/*
 * Holds one string and, when run, passes it to the static NativeInterface.finishWithJsResultE, so
 * no NativeInterface instance is needed.
 */
package com.dalvatia;

/**
 * 原生文本任务E适配类
 */
public final class NativeTextTaskE implements Runnable {
    private final String text;
    
    private NativeTextTaskE(String text) {
        this.text = text;
    }
    
    public static Runnable create(String text) {
        return new NativeTextTaskE(text);
    }
    
    @Override
    public void run() {
        NativeInterface.finishWithJsResultE(text);
    }
}
