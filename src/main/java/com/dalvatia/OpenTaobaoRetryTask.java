/*
 * When run, calls finishAfterOpenTaobao on the held CommonProductActivity, the same call
 * OpenTaobaoTask makes; of is the only constructor path.
 */
package com.dalvatia;

public final class OpenTaobaoRetryTask implements Runnable {
    private final CommonProductActivity activity;

    private OpenTaobaoRetryTask(CommonProductActivity activity) {
        this.activity = activity;
    }

    public static Runnable of(CommonProductActivity activity) {
        return new OpenTaobaoRetryTask(activity);
    }

    @Override
    public void run() {
        activity.finishAfterOpenTaobao();
    }
}
