/*
 * Puts a call to BrowerActivity.finishActivity behind a Runnable. The private constructor means
 * instances come only from create, which keeps the activity for run.
 */
package com.dalvatia;

/**
 * Browser淘宝状态任务适配类
 */
public final class BrowerTbStatusTask implements Runnable {
    private final BrowerActivity activity;
    
    private BrowerTbStatusTask(BrowerActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Runs activity.finishActivity only when the returned Runnable executes.
     */
    public static Runnable create(BrowerActivity activity) {
        return new BrowerTbStatusTask(activity);
    }
    
    @Override
    public void run() {
        activity.finishActivity();
    }
}
