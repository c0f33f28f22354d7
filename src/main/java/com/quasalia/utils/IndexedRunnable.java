/*
 * Wraps an IndexedTask and a fixed index as a Runnable, so running it later calls handleStatus on
 * that task with that index.
 */
package com.quasalia.utils;

public final class IndexedRunnable implements Runnable {

    private final IndexedTask target;
    private final int index;

    private IndexedRunnable(IndexedTask target, int index) {
        this.target = target;
        this.index = index;
    }

    public static Runnable create(IndexedTask target, int index) {
        return new IndexedRunnable(target, index);
    }

    @Override
    public void run() {
        this.target.handleStatus(this.index);
    }

}
