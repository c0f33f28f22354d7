/*
 * When run, calls finishAfterTbCheck on the held CommonProductActivity, so that step can be
 * scheduled as a Runnable; of builds it.
 */
package com.dalvatia;

public final class TbUrlStatusTask implements Runnable {
    private final CommonProductActivity activity;

    private TbUrlStatusTask(CommonProductActivity activity) {
        this.activity = activity;
    }

    public static Runnable of(CommonProductActivity activity) {
        return new TbUrlStatusTask(activity);
    }

    @Override
    public void run() {
        activity.finishAfterTbCheck();
    }
}
