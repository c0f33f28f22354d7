package com.quasalia.utils;

/**
 * Wraps a StepTask so it can be posted wherever a Runnable is expected.
 */
public final class KeplerStepRunnable implements Runnable {

    private final KeplerUtil.StepTask target;

    private KeplerStepRunnable(KeplerUtil.StepTask target) {
        this.target = target;
    }

    public static Runnable create(KeplerUtil.StepTask target) {
        return new KeplerStepRunnable(target);
    }

    @Override
    public void run() {
        this.target.execute();
    }

}
