/*
 * Wraps a BrowserFinishCallback in a Runnable. finishBrowserAfterDetail is called on it only when
 * the Runnable runs, not when create builds it.
 */
package com.dalvatia;

/**
 * Browser 结束任务适配类
 */
public final class BrowerDisplayTask implements Runnable {
    private final BrowerActivity.BrowserFinishCallback owner;
    
    private BrowerDisplayTask(BrowerActivity.BrowserFinishCallback owner) {
        this.owner = owner;
    }
    
    public static Runnable create(BrowerActivity.BrowserFinishCallback owner) {
        return new BrowerDisplayTask(owner);
    }
    
    @Override
    public void run() {
        owner.finishBrowserAfterDetail();
    }
}
