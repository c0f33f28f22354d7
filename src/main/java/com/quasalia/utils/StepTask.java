/*
 * Shared login listener. Success posts a runnable to the owner's handler, and failures post an
 * AuthFailedToast carrying the code.
 */
package com.quasalia.utils;

import com.kepler.jd.Listener.LoginListener;

class StepTask implements LoginListener {

    final KeplerUtil owner;

    StepTask(KeplerUtil owner) {
        this.owner = owner;

    }

    @Override
    public void authSuccess(Object userInfo) {
        owner.handler.post(KeplerStepRunnable.create(this));
    }
    final void onAuthRetry(){
        owner.recheckLoginState();
    }

    @Override
    public void authFailed(int failCode) {
        switch (failCode) {
            default:
                // Codes 176 and 19 fail silently, with no toast.
                if (failCode != 176 && failCode != 19) {
                    owner.handler.post(new AuthFailedToast(this, failCode));
                }
                break;
        }
    }
}
