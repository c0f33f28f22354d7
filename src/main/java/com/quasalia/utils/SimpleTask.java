/*
 * Callback for one login-state check. On data it posts a runnable to the owner's handler. On error
 * it starts the SDK login for the stored activity, using the owner's shared login listener.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.login.KeplerApiManager;

class SimpleTask implements ActionCallBck{

    final Activity activity;
    final KeplerUtil owner;

    SimpleTask(KeplerUtil owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean onDateCall(int requestCode, String LoginUser) {
        owner.handler.post(KeplerTaskRunnable.create(this));
        return false;
    }

    /**
     * The toast uses the application context, not the stored activity.
     */
    final void showAlreadyLoggedIn() {
        Toast.makeText(owner.context, "已登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onErrCall(int requestCode, String errStr) {
        KeplerApiManager.getWebViewService().login(activity, owner.loginListener);
        return false;
    }
}
