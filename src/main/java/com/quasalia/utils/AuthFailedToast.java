/*
 * Runnable that shows a short toast with the auth failure code on the owner's stored context, e.g.
 * "42:authFailed".
 */
package com.quasalia.utils;

import android.widget.Toast;

class AuthFailedToast implements Runnable {

    final StepTask stepTask;
    final int code;

    AuthFailedToast(StepTask stepTask, int code) {
        this.stepTask = stepTask;
        this.code = code;

    }

    @Override
    public void run() {
        Toast.makeText(stepTask.owner.context, code + ":authFailed", Toast.LENGTH_SHORT).show();
    }
}
