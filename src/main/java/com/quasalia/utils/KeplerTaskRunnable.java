/*
 * Wraps a SimpleTask as a Runnable whose run calls showAlreadyLoggedIn, so that call can be handed
 * to any code that accepts a Runnable.
 */
package com.quasalia.utils;

public final class KeplerTaskRunnable implements Runnable {

    private final SimpleTask target;

    private KeplerTaskRunnable(SimpleTask target) {
        this.target = target;
    }

    public static Runnable create(SimpleTask target) {
        return new KeplerTaskRunnable(target);
    }

    @Override
    public void run() {
        this.target.showAlreadyLoggedIn();
    }

}
