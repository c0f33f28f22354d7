/*
 * Wraps a DetailFinishCallback in a Runnable whose run calls finishAfterSecondDetail on it. The
 * call waits until whoever holds the Runnable executes it.
 */
package com.dalvatia;

/**
 * Mall Detail 结束任务适配类
 */
public final class MallDetailStopTask implements Runnable {
    private final MallDetailActivity.DetailFinishCallback owner;
    
    private MallDetailStopTask(MallDetailActivity.DetailFinishCallback owner) {
        this.owner = owner;
    }
    
    public static Runnable create(MallDetailActivity.DetailFinishCallback owner) {
        return new MallDetailStopTask(owner);
    }
    
    @Override
    public void run() {
        owner.finishAfterSecondDetail();
    }
}
