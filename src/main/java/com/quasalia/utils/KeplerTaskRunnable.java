package com.quasalia.utils;

/**
 * Wraps a SimpleTask so it can be posted wherever a Runnable is expected.
 */
public final class KeplerTaskRunnable implements Runnable {

    private final KeplerUtil.SimpleTask target;

    private KeplerTaskRunnable(KeplerUtil.SimpleTask target) {
        this.target = target;
    }

    public static Runnable create(KeplerUtil.SimpleTask target) {
        return new KeplerTaskRunnable(target);
    }

    @Override
    public void run() {
        this.target.execute();
    }

}
