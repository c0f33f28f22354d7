/*
 * Wraps a BrowserFinishCallback in a Runnable whose run calls finishBrowser on it. The call waits
 * until whoever receives the Runnable executes it.
 */
package com.dalvatia;

/**
 * Browser 结束任务适配类
 */
public final class BrowerRefreshTask implements Runnable {
    private final BrowerActivity.BrowserFinishCallback owner;
    
    private BrowerRefreshTask(BrowerActivity.BrowserFinishCallback owner) {
        this.owner = owner;
    }
    
    public static Runnable create(BrowerActivity.BrowserFinishCallback owner) {
        return new BrowerRefreshTask(owner);
    }
    
    @Override
    public void run() {
        owner.finishBrowser();
    }
}
