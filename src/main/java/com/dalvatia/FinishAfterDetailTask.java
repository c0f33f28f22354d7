/*
 * Defers a call to finishActivityAfterDetail on the held FinishCallback until this Runnable runs;
 * of is the only way to build one.
 */
package com.dalvatia;

public final class FinishAfterDetailTask implements Runnable {
    private final CommonProductActivity.FinishCallback owner;

    private FinishAfterDetailTask(CommonProductActivity.FinishCallback owner) {
        this.owner = owner;
    }

    public static Runnable of(CommonProductActivity.FinishCallback owner) {
        return new FinishAfterDetailTask(owner);
    }

    @Override
    public void run() {
        owner.finishActivityAfterDetail();
    }
}
