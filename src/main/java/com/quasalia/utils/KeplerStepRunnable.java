/*
 * Wraps a StepTask as a Runnable whose run calls onAuthRetry, so that call can be passed wherever
 * a Runnable is expected.
 */
package com.quasalia.utils;

public final class KeplerStepRunnable implements Runnable {

    private final StepTask target;

    private KeplerStepRunnable(StepTask target) {
        this.target = target;
    }

    public static Runnable create(StepTask target) {
        return new KeplerStepRunnable(target);
    }

    @Override
    public void run() {
        this.target.onAuthRetry();
    }

}
