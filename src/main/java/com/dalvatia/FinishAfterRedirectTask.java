/*
 * Defers a call to finishActivityAfterRedirect on the held FinishCallback until this Runnable
 * runs; of is the only way to build one.
 */
package com.dalvatia;

public final class FinishAfterRedirectTask implements Runnable {
    private final CommonProductActivity.FinishCallback owner;

    private FinishAfterRedirectTask(CommonProductActivity.FinishCallback owner) {
        this.owner = owner;
    }

    public static Runnable of(CommonProductActivity.FinishCallback owner) {
        return new FinishAfterRedirectTask(owner);
    }

    @Override
    public void run() {
        owner.finishActivityAfterRedirect();
    }
}
