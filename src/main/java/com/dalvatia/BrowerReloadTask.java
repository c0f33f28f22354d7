/*
 * Wraps a BrowserFinishCallback in a Runnable whose run calls finishBrowserAfterDelay on it.
 * create only builds the wrapper, so nothing is invoked until run.
 */
package com.dalvatia;

/**
 * Browser 结束任务适配类
 */
public final class BrowerReloadTask implements Runnable {
    private final BrowerActivity.BrowserFinishCallback owner;
    
    private BrowerReloadTask(BrowerActivity.BrowserFinishCallback owner) {
        this.owner = owner;
    }
    
    public static Runnable create(BrowerActivity.BrowserFinishCallback owner) {
        return new BrowerReloadTask(owner);
    }
    
    @Override
    public void run() {
        owner.finishBrowserAfterDelay();
    }
}
