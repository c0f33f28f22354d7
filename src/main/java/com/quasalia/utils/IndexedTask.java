/*
 * Status listener shared by KeplerUtil's page-open calls: onStatus hands each SDK status to the
 * owner's handler, and handleStatus treats any status but 1 as a failure.
 */
package com.quasalia.utils;

import com.kepler.jd.Listener.OpenAppAction;
import com.library.util.Logger;

class IndexedTask implements OpenAppAction {

    final KeplerUtil owner;

    IndexedTask(KeplerUtil owner){
        this.owner = owner;

    }

    @Override
    public void onStatus(int status) {
        owner.handler.post(IndexedRunnable.create(this, status));
    }

    final void handleStatus(int status) {
        Logger.debug("keplerUtil:mOpenAppAction:status:" + status);
        // Any status other than 1, e.g. 0, reports 0 to the callback, drops the stored task, and
        // dismisses the dialog only while its activity is still open.
        if (status != 1) {
            if (owner.statusCallback != null)
                owner.statusCallback.onStatus(0);
            owner.task = null;
            if (owner.activity != null && !owner.activity.isFinishing() && owner.dialog != null){
                owner.dialog.dismiss();
                owner.dialog = null;
            }
        }
    }
}
