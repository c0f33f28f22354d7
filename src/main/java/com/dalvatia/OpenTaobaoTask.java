/*
 * When run, calls finishAfterOpenTaobao on the held CommonProductActivity, the same call
 * OpenTaobaoRetryTask makes; of is the only constructor path.
 */
package com.dalvatia;

public final class OpenTaobaoTask implements Runnable {
    private final CommonProductActivity activity;

    private OpenTaobaoTask(CommonProductActivity activity) {
        this.activity = activity;
    }

    public static Runnable of(CommonProductActivity activity) {
        return new OpenTaobaoTask(activity);
    }

    @Override
    public void run() {
        activity.finishAfterOpenTaobao();
    }
}
