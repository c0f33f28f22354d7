/*
 * Defers a call to finishActivityAfterCheck on the held FinishCallback until this Runnable runs;
 * of is the only way to build one.
 */
package com.dalvatia;

public final class FinishAfterCheckTask implements Runnable {
    private final CommonProductActivity.FinishCallback owner;

    private FinishAfterCheckTask(CommonProductActivity.FinishCallback owner) {
        this.owner = owner;
    }

    public static Runnable of(CommonProductActivity.FinishCallback owner) {
        return new FinishAfterCheckTask(owner);
    }

    @Override
    public void run() {
        owner.finishActivityAfterCheck();
    }
}
