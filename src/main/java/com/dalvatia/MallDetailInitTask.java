/*
 * Wraps a DetailFinishCallback in a Runnable whose run calls finishAfterThirdDetail on it. The
 * call waits until whoever holds the Runnable executes it.
 */
package com.dalvatia;

/**
 * Mall Detail 结束任务适配类
 */
public final class MallDetailInitTask implements Runnable {
    private final MallDetailActivity.DetailFinishCallback owner;
    
    private MallDetailInitTask(MallDetailActivity.DetailFinishCallback owner) {
        this.owner = owner;
    }
    
    public static Runnable create(MallDetailActivity.DetailFinishCallback owner) {
        return new MallDetailInitTask(owner);
    }
    
    @Override
    public void run() {
        owner.finishAfterThirdDetail();
    }
}
