package com.dalvatia;

/**
 * Browser 初始化任务适配类
 */
public final class BrowerInitTask implements Runnable {
    private final BrowerActivity activity;
    
    private BrowerInitTask(BrowerActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Runs activity.openTbLinkDelayed only when posted, not at creation.
     */
    public static Runnable create(BrowerActivity activity) {
        return new BrowerInitTask(activity);
    }
    
    @Override
    public void run() {
        activity.openTbLinkDelayed();
    }
}
