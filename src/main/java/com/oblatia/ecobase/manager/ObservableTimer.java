/*
 * Ticks its observers about once a second on the Handler's looper. start posts the first delayed
 * message; each handled message notifies all observers and posts the next one. The loop ends by
 * itself once no observers remain. deleteObserver and stop both clear pending messages and the
 * started flag, so a later start can begin a new loop.
 */
package com.oblatia.ecobase.manager;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public class ObservableTimer extends Observable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built without a looper argument, so it binds to the thread that constructs the timer, which
     * must have a Looper.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8230, new Class[]{Message.class}, Void.TYPE).isSupported
                    && ObservableTimer.this.countObservers() != 0) {
                // setChanged must come first, or Observable.notifyObservers does nothing.
                ObservableTimer.this.setChanged();
                ObservableTimer.this.notifyObservers();
                ObservableTimer.this.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Keeps start from posting a second message chain while one is running.
     */
    private boolean started;

    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8227, new Class[0], Void.TYPE).isSupported && !this.started) {
            this.handler.sendEmptyMessageDelayed(0, 1000);
            this.started = true;
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        if (!PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 8228, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            super.deleteObserver(observer);
            if (countObservers() == 0) {
                // Removing the pending tick when the last observer leaves lets a later start
                // schedule afresh.
                this.handler.removeMessages(0);
                this.started = false;
            }
        }
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8229, new Class[0], Void.TYPE).isSupported) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            deleteObservers();
            this.started = false;
        }
    }
}
